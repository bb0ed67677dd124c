package com.caltador.yuecai.bean;

import java.io.Serializable;

/**
 * Pending interview row. state 0 means 待定, which is also what a fresh instance holds.
 */
public class WaitInterviewAdapterBeen implements Serializable {


    public int id;
    public int u_id;//邀请人id
    public int job_id; //职位id
    public int job_seeker_uid;//求职者id
    public int recruiter_uid; //被邀请人
    public int state;//面试状态 -1拒绝 0 待定 1同意
    public int companyinformation_id;//公司id
    /**
     * An unset instance reads 0, which is neither 1 nor 2.
     */
    public int is_evaluate;//是否评价 1未评价 2已评价
    public String max = "";       //薪资上线
    public String min = "";   //薪资下线
    public String job_name = ""; //职位名
    public String job_seeker_name = "";

    public long interview_time; //面试时间

    /**
     * This is typed as Object, so callers must cast or inspect it.
     */
    public Object educationalinfo;


}
