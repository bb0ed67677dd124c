package com.caltador.yuecai.bean;

import java.io.Serializable;

/**
 * Communication row; head_photo through job_name and school_name default to empty, and the other
 * strings start as null.
 */
public class CommunicationActivityBean implements Serializable {


    /**
     * id : 4
     * u_id : 2
     * jobwantedtype_id : 0
     * jobwantedtype_name :
     * job_nature :
     * advantage : 2
     * expectedwork : []
     * province :
     * statu : 0
     * max : 9K
     * min : 101
     * name :
     * educationalinfo : []
     * username : 经理
     * company_abbreviation_name : 学校
     * post_name : 职位测试-产品
     * education_name : 研究生
     * industry_name : 行业测试
     * work_time : 1年
     * city_name : 北京城区
     * job_name : 产品经理
     * expected_area : 0
     * sex : 2
     * expected_city : 0
     * post_type_id : 1
     * industrialfield_id : 3
     * age : 18
     * user_condition :
     * dispatching_time : 0
     * update_time : 1582487099
     * expect_job : 3
     * work_introduction :
     * occupation_start_time : 1585382400
     * occupation_end_time : 1585699200
     * education_id : 1564469762
     * job_id : 2
     * rjob_id : 3
     * rjob_name : 经理
     * create_time : 1582979265
     */

    public int id;
    public int u_id;
    public String head_photo = "";
    public String username = "";
    public String jobwantedtype_name = "";
    public int job_seeker_id;
    public String work_time = "";
    public String max = "";
    public String min = "";
    public String job_name = "";
    public int expected_area;
    public int expected_city;
    /**
     * Object because the sample value is an empty array.
     */
    public Object educationalinfo;
    public int sex;
    public String city_name;
    public int job_id;
    public String school_name = "";
    public String industry_name;
    public String education_name;
    public int age;
    /**
     * create_time is a long while update_time is kept as a String, though both sample values are
     * numeric.
     */
    public long create_time;
    public String update_time;
    public int post_type_id;
    public int jobintension_id;
    public int rjob_id;
    public String rjob_name;

}
