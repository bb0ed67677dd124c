/*
 * Serializable record of one work-experience entry: employer, department, post, industry, content,
 * achievements and start and end times.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class MRf1RecyclerViewbeen implements Serializable {
    public String corporate_name;
    /**
     * Times are boxed Long, so either may be null.
     */
    public Long end_time;
    public String job_name;
    public String department_name;
    public String industry_name;//行业名
    public String industry_id;//行业id
    public int id;
    public Long start_time;
    public String work_achievement;
    public String work_content;
    public String post_name;
    public String job_id;
}
