/*
 * Serializable chat message row carrying content, images, timestamps, an unread count and ids,
 * phones and contact handles for both the recruiter and the job seeker, plus job details.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class ChatMessage1Bean implements Serializable {


    /**
     * id : 2
     * pid : 0
     * type : 1
     * state : 1
     * content : 。。。。。。。。。。。
     * photo :
     * img :
     * create_time : 1578037164
     * unreadcount : 7
     * job_name : 游戏5
     * min :
     * is_agree : 0
     * max :
     * send_type : 5
     * job_seeker_tips :
     */

    public int id;
    public int pid;
    public int type;
    public int state;
    public String content;
    public String photo;
    public String qhead_photo;
    public String zhead_photo;
    public String head_photo;
    public String img;
    public String username;
    /**
     * Boxed Long, so create_time stays null when absent instead of 0, and unboxing it directly
     * would then throw.
     */
    public Long create_time;
    public String recruiter_tips;
    public String job_seeker_tips;
    /**
     * A plain int, so a missing unread count reads as 0.
     */
    public int unreadcount;
    public String job_name;
    public String min;
    public int is_agree;
    public String max;
    public int send_type;
    public int job_seeker_id;
    public int jobintension_id;
    public int job_id;
    public int positions_id;
    public int open_job;
    public int is_send;
    public int recruiter_id;
    public String recruiter_phone;
    public String recruiter_wx;
    public String job_seeker_phone;
    public String job_seeker_wx;
    public String educational_name;
    public String experience_name;
    /**
     * Declared as Object, so its runtime type depends on how the payload was deserialized.
     */
    public Object json_message;
    public String resume_url;

    //职位数据
    public String ujob_name;
    /**
     * These fields, with ujob_name above, describe a job posting attached to the message.
     */
    public String  post_name;
    public String  personnel_scale_name;
    public String  company_abbreviation_name;

    public String city_name;
    public String area_name;

}
