/*
 * Serializable id and major name pair, name starting empty.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class MajorBean implements Serializable {
    public String major_name="";
    public int id;
}
