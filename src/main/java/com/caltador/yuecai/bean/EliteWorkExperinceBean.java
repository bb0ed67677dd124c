/*
 * Serializable work entry with company and job names, long start and end times, and achievement
 * and content text; only work_achievement has no empty default.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class EliteWorkExperinceBean implements Serializable {


    /**
     * corporate_name : 公司名称
     * job_name : 职位名称
     * start_time : 1584417804
     * end_time : 1584417804
     * work_achievement : sgsg
     */

    public String corporate_name = "";
    public String job_name = "";
    public long start_time;
    public long end_time;
    public String work_achievement;
    public String work_content = "";
}
