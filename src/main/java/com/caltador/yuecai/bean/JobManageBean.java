/*
 * Serializable row for a managed job posting: name, location, salary range, requirements and open
 * state.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class JobManageBean implements Serializable {

    public String job_name="";//职位名

    public String city_name="";

    public String area_name="";

    /**
     * Salary bounds are ints here, so an unset bound reads 0.
     */
    public int min;

    public int max;

    public String experience_name="";//工作经验

    public String educational_name="";//学历

    public int open_job;//职位开启状态

    public int job_id; //职位id

    public int id;


}
