package com.caltador.yuecai.bean;

import java.io.Serializable;

/**
 * The strings from head_photo to job_name default to empty; the rest start as null.
 */
public class ComPanyHomeBean implements Serializable {

    /**
     * id : 1
     * u_id : 2
     * jobwantedtype_id : 0
     * jobwantedtype_name :
     * job_nature :
     * advantage :
     * expectedwork : []
     * province :
     * statu : 0
     * max :
     * min :
     * name :
     * educationalinfo : 借鉴大地上建立
     * company_abbreviation_name : 学校
     * post_name : 职位测试-产品
     * education_name : 研究生
     * industry_name : 行业测试
     * work_time : 10年
     * city_name : 北京城区
     * area_name : 东城区
     * job_name : 产品经理2
     * expected_area : 0
     * sex : 2
     * expected_city : 0
     * post_type_id : 1
     * industrialfield_id : 2
     * age : 18
     * user_condition :
     * dispatching_time : 0
     * update_time : 1585746545
     * expect_job :
     * work_introduction :
     * occupation_start_time : 1552233600
     * occupation_end_time : 0
     * education_id : 1564586638
     */

    public int id;
    public int u_id;
    public String head_photo = "";
    public String username = "";
    public String jobwantedtype_name = "";
    public String work_time = "";
    public String max = "";
    public String min = "";
    public String job_name = "";
    public int expected_area;
    public int expected_city;
    /**
     * Object, since the sample shows text here while sibling beans receive [].
     */
    public Object educationalinfo;
    public String area_name;
    public int sex;
    public String city_name;
    public int job_id;
    public String school_name;
    public String industry_name;
    public String education_name;
    public int age;
    /**
     * A String, though the sample value is numeric.
     */
    public String update_time;
    public int post_type_id;

}
