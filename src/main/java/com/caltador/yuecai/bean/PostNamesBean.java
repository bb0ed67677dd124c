/*
 * Serializable pair of id and post name; the name stays null until set.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class PostNamesBean implements Serializable {
    public int id;
    public String post_name;//岗位名称
}
