/*
 * Serializable search result row joining a job posting, its poster and company, and a wanted job,
 * with text and id for experience and education.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class SearchJobsListBeen implements Serializable {
    public int id;
    /**
     * Salary bounds are strings with no default.
     */
    public String min;
    public String max;
    public String experience_name;
    public int experience_id;
    public String educational_name;
    public int educational_id;
    public int u_id;
    public String username;
    public String head_photo;
    public String area_name;
    public String city_name;
    public String post_name;
    public String industry_name;
    public String job_name;
    public String personnel_scale_name;
    public String company_abbreviation_name;
    /**
     * Creation time is text, not a numeric timestamp.
     */
    public String create_time;
    public int expected_city;//期望城市
    public int expected_area; //期望区域
    public String cjob_name; //求职意向名
    public int post_type_id;//岗位id
    public int job_id; //职位id
    public int cjob_id;





}
