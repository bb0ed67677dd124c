package com.caltador.yuecai.bean;

import java.io.Serializable;

/**
 * Job listing row; every string defaults to empty.
 */
public class FatsalaryActivityBean implements Serializable {


    /**
     * id : 4
     * u_id : 0
     * job_id : 0
     * max : 0
     * min : 0
     * educationalinfo : []
     * username : 经理
     * jobwantedtype_name :
     * address :
     * work_time : 1年
     * create_time : 1588131876
     * post_name : 后台
     * job_name : A
     * experience_name : 2年以上
     * educational_name : 大专
     * city_name : 北京市
     * area_name : 东城区
     * company_abbreviation_name : Mark
     * companyinformation_id : 0
     * post_type_id : 1
     * expected_area : 0
     * expected_city : 0
     */

    public int id;
    public int u_id;
    public int job_id;
    public String max = "";
    public String min = "";
    /**
     * Object because the sample value is an empty array.
     */
    public Object educationalinfo;
    public String username = "";
    public String jobwantedtype_name = "";
    public String address = "";
    public String work_time = "";
    /**
     * A String, though the sample value is numeric.
     */
    public String create_time = "";
    public String post_name = "";
    public String job_name = "";
    public String experience_name = "";
    public String educational_name = "";
    public String city_name = "";
    public String area_name = "";
    public String company_abbreviation_name = "";
    public int companyinformation_id;
    public int post_type_id;
    public int expected_area;
    public int expected_city;

}
