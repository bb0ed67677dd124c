/*
 * Serializable row of a company id, full company name and job name, plus user and job ids.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class ShieldingCompanyActivityBean implements Serializable {

    public int id;
    public int u_id;
    public int job_id;
    public int companyinformation_id;//公司ID
    public String full_name = "";//公司全称
    public String job_name = "";//职位
}
