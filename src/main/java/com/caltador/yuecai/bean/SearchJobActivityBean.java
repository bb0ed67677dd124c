/*
 * Serializable pair of id and job name, name starting empty.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class SearchJobActivityBean implements Serializable {

    public int id;

    public String job_name = "";

}
