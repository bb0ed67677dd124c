/*
 * Serializable record of one interview invitation, with job, user ids, state code, time, company
 * and salary text.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class InterviewActivityAdapterBeen implements Serializable {

    public int id;//面试邀请id
    public int job_id;
    public int state;  // 0请重新选择面试时间 1已同意 2已拒绝面试
    /**
     * Boxed Long, so it may be null, unlike the int fields.
     */
    public Long interview_time;
    public int recruiter_uid;//招聘id
    public int job_seeker_uid;//应聘id
    public String job_name;
    public String companyname;
    public String company_abbreviation_name;//公司简称
    public String max = "";//薪资上线
    public String min = "";//薪资下线
}
