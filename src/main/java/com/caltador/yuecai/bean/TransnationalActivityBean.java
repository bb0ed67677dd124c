/*
 * Serializable company card for a job: company ids, short name, logo, welfare, scale and work
 * hours.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class TransnationalActivityBean implements Serializable {

    public int id;
    public int job_id;  //职位id
    public int post_type_id;  //岗位id  跳转时使用
    public int companyinformation_id; //企业id
    public int u_id;
    public String company_abbreviation_name = "";//企业简称
    public String logo = "";
    public String name = "";
    public String welfare = "";
    public String person_scale = "";
    /**
     * Work start and end times are plain strings, empty until set.
     */
    public String work_start_time = "";//上班时间
    public String work_end_time = "";//下班时间


}
