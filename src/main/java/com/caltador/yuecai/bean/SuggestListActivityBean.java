package com.caltador.yuecai.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Feedback entry. thum and photo start as empty lists, never null at construction, so callers can
 * add to them directly.
 */
public class SuggestListActivityBean implements Serializable {


    public int id;
    public int u_id;
    /**
     * An unset instance reads 0, which is the same as "unread".
     */
    public int isread;//0未读 1已读
    /**
     * An unset instance reads 0, which is neither 1 nor 2.
     */
    public int state;//意见的状态  2 已处理 1未处理
    public String phone = "";//电话
    public String why = "";//错误原因
    public String content;//意见内容
    public ArrayList<String> thum = new ArrayList<>();//缩略图
    public ArrayList<String> photo = new ArrayList<>();//原图
    public String tag = "";//标志(职位，简历，个人信息，意见，其它)
    public long create_time;//发表时间
}
