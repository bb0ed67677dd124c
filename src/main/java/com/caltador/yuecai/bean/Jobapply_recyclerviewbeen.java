/*
 * Serializable list row of job, industry, post, location and salary fields.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class Jobapply_recyclerviewbeen implements Serializable {
    public String max;
    public String min;
    public String area_name;
    public String industry_name;
    public String job_name;
    public String post_name;
    public int industry_id;
    public int open_job;
    public int job_id;
    /**
     * id, expected_area and post_type_id are strings here, unlike the int ids beside them.
     */
    public String id;
    public String expected_area;
    public int expected_city;
    public String city_name;
    public String post_type_id;
    public String money;
}
