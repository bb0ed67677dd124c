/*
 * Serializable review entry with the reviewer's name and photo, the review text and a long
 * create_time.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class CommentListBean implements Serializable {


    /**
     * id : 3
     * name : 服务好
     * content : 很满意
     * create_time : 1585584236
     */

    public int id;
    public String name;
    public String head_photo;
    public String username;
    public String content;
    public long create_time;


}
