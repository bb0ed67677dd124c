/*
 * Serializable preset greeting: an integer id and its text content.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class GreetingBean implements Serializable {


    /**
     * id : 1
     * content : 您好，有一个好的机会想要推荐您
     */

    public int id;
    public String content;
}
