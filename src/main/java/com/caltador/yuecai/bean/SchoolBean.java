/*
 * Serializable pair of id and school name, name starting empty.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class SchoolBean implements Serializable {
    public int id;
    public String school_name="";//学校名
}
