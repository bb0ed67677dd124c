package com.caltador.yuecai.bean;

import java.io.Serializable;

/**
 * Résumé list row. ischeck holds selection state. The Strings have no initializers, so they are
 * null until set.
 */
public class JoblistingsAdapterbeen implements Serializable {

    /**
     * 查看简历列表
     */

    public int id;
    /**
     * A new row starts unselected.
     */
    public boolean ischeck = false;
    public String max;//最高工资
    public String min;//最低工资
    public String area_name;//地区
    public String city_name;//城市
    public String post_name;//岗位名称
    public int experience_id;//工作年限id
    public String experience_name;//工作年限
    public int educational_id;//学历id
    public String educational_name;//学历
    public int u_id;
    public String username;//名字
    /**
     * This is separate from job_id: cjob_* describes the job intention and job_* describes the
     * posting.
     */
    public int cjob_id;//求职意向列表id
    public String cjob_name; //求职意向名
    public int post_type_id;//经理人or人事id
    public int job_id; //职位id
    public String job_name; //职位名称
    public String company_abbreviation_name;//公司简称
    public String head_photo; //头像



}
