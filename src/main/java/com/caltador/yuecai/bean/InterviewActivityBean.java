package com.caltador.yuecai.bean;

import java.io.Serializable;

/**
 * Interview record. A fresh instance has state 0, which is the same as the real "待邀请" value.
 */
public class InterviewActivityBean implements Serializable {

    public int id;
    public int job_id;//职位id
    public int job_seeker_uid;//求职者id
    public int recruiter_uid; //招聘者id
    public int state; //面试状态 -1拒绝面试 0待邀请 1面试邀请
    /**
     * This is a primitive, so a missing time reads as 0 and not null.
     */
    public long interview_time;//面试时间
    public String job_name; //职位
    public String username; //接收名字


}
