/*
 * Serializable holder of one viewed person's profile: sex, age, salary, school, location and
 * wanted job.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class LookBean implements Serializable {

    /**
     * 经理人查看历史列表
     */
    public int id;
    public int sex;
    public int age;
    public String max="";//最高工资
    public String min="";//最低工资

    public String head_photo="";
    public String area_name;
    public String city_name;
    public String username="";
    public String jobwantedtype_name="";
    public String work_time="";
    /**
     * This time is text here, not a numeric timestamp like create_time elsewhere.
     */
    public String update_time;//浏览历史时间
    public String education_name;//学历
    public String job_name="";//职位名
    public String industry_name;//行业名
    public String school_name;//学校名
    public int expected_area;   //期望工作区域id
    public int expected_city;   //期望工作城市id
    public int beviewed_id;   //被浏览人id
    public int post_type_id;
    public int u_id;
    public int job_id;  //职位id

    /**
     * Untyped Object, so its shape depends on whatever is assigned.
     */
    public Object educationalinfo;
}
