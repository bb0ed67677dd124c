package com.caltador.yuecai.bean;

import java.io.Serializable;

/**
 * Recommended job row; every string defaults to empty.
 */
public class EliteRecommendedActivityBean implements Serializable {


    /**
     * id : 4
     * u_id : 2
     * job_id : 1
     * max : 0
     * min : 0
     * name :
     * educationalinfo : []
     * username : 赵四
     * company_abbreviation_name : 这些家伙
     * address :
     * post_name : 'post_name',
     * job_name : 'job_name',
     * experience_name : 'experience_name',
     * educational_name : 'educational_name',
     * city_name : 'city_name',
     * area_name : 'area_name',
     * work_time : 1年
     * create_time : 1585058583
     * logo :
     * post_type_id : 1
     * companyinformation_id : 2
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
    public String company_abbreviation_name = "";
    public String post_name = "";
    public String job_name = "";
    public String username = "";
    public String experience_name = "";
    public String educational_name = "";
    public String work_time = "";
    public String city_name = "";
    public String area_name = "";
    /**
     * A String, though the sample value is numeric.
     */
    public String create_time = "";
    public int post_type_id;
    public int companyinformation_id;

}
