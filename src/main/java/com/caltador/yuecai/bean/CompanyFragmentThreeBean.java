/*
 * Serializable conversation row linking a recruiter, a job seeker and a job, with its latest
 * content, state, unread count and create_time.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class CompanyFragmentThreeBean implements Serializable {

    /**
     * state : 1
     * username : 张三
     * create_time : 1586310602
     * unreadcount : 0
     * content : 没发布
     * job_name :
     * recruiter_id : 1
     * job_seeker_id : 4
     * call :
     * job_id : 66
     */

    public String photo = "";
    public int state;
    public String username = "";
    public long create_time;
    public int unreadcount;
    public String content = "";
    public String job_name = "";
    public int recruiter_id;
    public int job_seeker_id;
    public String call = "";
    public int job_id;
}
