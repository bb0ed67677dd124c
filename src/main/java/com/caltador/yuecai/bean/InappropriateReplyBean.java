/*
 * Serializable preset reply: an integer id and its text content.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class InappropriateReplyBean implements Serializable {


    /**
     * id : 1
     * content : 您好，您这人不局气
     */

    public int id;
    public String content;
}
