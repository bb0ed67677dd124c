/*
 * Serializable record joining one job posting with its company's details: location names and ids,
 * salary bounds, requirements, logo, welfare and scale.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class ItEnterpriseActivityBean implements Serializable {

    public int id;
    public int job_id;
    /**
     * Most text fields start as empty strings, so they read as "" rather than null until set.
     */
    public String area_name = "";//区域名
    public String city_name = "";//城市名
    public int expected_area;//期望工作区域id
    public int expected_city;//期望工作城市id
    public int post_type_id;
    public String max = "";
    public String min = "";
    public String industry_name = "";//行业名
    public String username = "";
    public String jobwantedtype_name = "";
    public String work_time = "";
    public String post_name = "";//岗位名称
    public String job_name = "";//职位名
    public String experience_name = "";//工作年限
    public String educational_name = "";//学历名
    public int u_id;
    public long create_time;//创建时间
    public int companyinformation_id;
    /**
     * Unlike its neighbours, this has no default and stays null until assigned.
     */
    public String company_name;//公司名
    public String company_abbreviation_name = "";//公司简称
    public String logo = "";//企业logo
    public String name = "";//企业名字
    public String welfare = "";//福利
    public String personnel_scale_name = "";//公司规模
    public String address = "";
    /**
     * Declared as Object, so callers must check its runtime type before use.
     */
    public Object educationalinfo;

}
