/*
 * Serializable job listing row with ids, location codes, company and job names, experience and
 * education labels, and a salary range.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class HotjobsActivityBean implements Serializable {


    /**
     * id : 2
     * u_id : 0
     * job_id : 0
     * address :
     * max : 0
     * min : 0
     * educationalinfo : []
     * username :
     * jobwantedtype_name :
     * work_time :
     * create_time : 1588132427
     * post_name :
     * job_name :
     * experience_name :
     * educational_name :
     * city_name :
     * area_name :
     * company_abbreviation_name :
     * post_type_id : 0
     * companyinformation_id : 0
     * expected_area : 0
     * expected_city : 0
     */

    public int id;
    public int u_id;
    public int job_id;
    public String address = "";
    /**
     * The salary bounds are strings, so numeric comparison needs parsing first.
     */
    public String max = "";
    public String min = "";
    /**
     * Typed as Object because its structure is not fixed here; the sample shows an empty array.
     */
    public Object educationalinfo;
    public String username = "";
    public String jobwantedtype_name = "";
    public String work_time = "";
    /**
     * create_time is text here, not a long timestamp.
     */
    public String create_time = "";
    public String post_name = "";
    public String job_name = "";
    public String experience_name = "";
    public String educational_name = "";
    public String city_name = "";
    public String area_name = "";
    public String company_abbreviation_name = "";
    public int post_type_id;
    public int companyinformation_id;
    /**
     * expected_area and expected_city are ints that read as 0 when absent.
     */
    public int expected_area;
    public int expected_city;
}
