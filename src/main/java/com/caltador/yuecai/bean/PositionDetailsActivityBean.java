package com.caltador.yuecai.bean;

import java.io.Serializable;

/**
 * Position detail. Most Strings default to "" so they can be shown directly.
 */
public class PositionDetailsActivityBean implements Serializable {

    public String max = "";//最高工资
    public String min = "";//最低工资
    public String address = "";
    public int id;
    public int u_id;
    public int job_id;
    /**
     * An unset instance reads 0, which is neither 1 nor 2.
     */
    public int post_type_id;//岗位类型 1经理人 2人事
    public String username = "";
    public String jobwantedtype_name = "";//职位类型
    public String work_time = "";//加入职位时间
    /**
     * This holds the time as a String, while several other beans use long.
     */
    public String create_time = "";//发布时间
    public int expected_area;   //期望工作区域id
    public int expected_city;   //期望工作城市id
    public String post_name = "";//岗位名
    public String job_name = "";//职位名
    public String experience_name = "";//工作经验
    public String educational_name = "";//学历
    public String city_name = "";//城市
    public String area_name = "";//区域名
    public String company_abbreviation_name = "";//企业简称
    public int companyinformation_id;//企业id
    /**
     * This is typed as Object, so callers must cast or inspect it.
     */
    public Object educationalinfo;
}
