/*
 * Serializable pair of id and job name; the name has no default.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class SearchJobBean implements Serializable {
    public int id;
    public String job_name;//行业名
}
