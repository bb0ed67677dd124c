/*
 * Serializable job posting row: salary text, address, poster, job and post names, requirements,
 * location ids and names, company.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class WeekendsBean implements Serializable {

    public int id;

    public String max = "";//最高工资
    public String min = "";//最低工资

    public String address = "";
    public String username = "";
    public String jobwantedtype_name = "";
    public String work_time = "";
    /**
     * Creation time is a string here, empty until set.
     */
    public String create_time = "";
    public String post_name = "";//岗位名
    public String job_name = "";//职位名

    public int u_id;
    public int job_id;

    public String experience_name = "";//经验
    public String educational_name = "";//学历
    public String city_name = "";//城市
    public String area_name = "";//区域名

    public String company_abbreviation_name = "";//公司简称

    public int expected_area; //期望工作区域id
    public int expected_city;//期望工作城市id
    public int post_type_id;
    public int companyinformation_id;
    /**
     * Untyped Object, so callers must check its type before using it.
     */
    public Object educationalinfo;
}
