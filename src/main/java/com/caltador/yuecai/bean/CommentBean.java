/*
 * Serializable comment option holding an id, a name, tag text and an integer count.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {

    /**
     * id : 2
     * name : 棒极了
     * tag :
     * count: 10
     */

    public int id;
    public String name;
    public String tag;
    public int count;
}
