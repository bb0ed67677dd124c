/*
 * Serializable listing row combining a job posting with its company details; ids are ints while
 * salary, dates and scale are strings.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class DomesticEnterpriseActivityBean implements Serializable {


    /**
     * id : 4
     * u_id : 1
     * job_id : 1
     * jobwantedtype_name : 长宁区
     * address :
     * max : 0
     * min : 0
     * name :
     * educationalinfo : []
     * username : 经理
     * company_abbreviation_name :
     * post_name : 软件开发工程师
     * job_name : SEMMD
     * experience_name : 无经验
     * educational_name : 硕士
     * city_name :
     * area_name :
     * work_time : 2019-02-13 ~ 2020-05-21
     * create_time : 1580704613
     * post_type_id : 1
     * companyinformation_id : 1
     */

    public int id;
    public int u_id;
    public int job_id;
    public String address = "";
    /**
     * max and min are strings, so any numeric use needs parsing first.
     */
    public String max = "";
    public String min = "";
    /**
     * Typed as Object because its shape is not fixed here; the sample shows an empty array.
     */
    public Object educationalinfo;
    public String company_abbreviation_name = "";
    public String post_name = "";
    public String   jobwantedtype_name = "";
    public String username = "";
    public String job_name = "";
    public String experience_name = "";
    public String educational_name = "";
    public String work_time = "";
    public String city_name = "";
    public String area_name = "";
    /**
     * create_time is a String here, unlike the long timestamps in other beans.
     */
    public String create_time = "";
    public int post_type_id;
    public int companyinformation_id;


    /**
     * These company fields are not in the sample above and keep their empty defaults when the
     * source leaves them out.
     */
    public String logo = "";
    public String name = "";
    public String welfare = "";
    public String person_scale = "";
    public String work_start_time = "";
    public String work_end_time = "";

}
