/*
 * Serializable id and name pair for a job-wanted type.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class JobwantedtypeBean implements Serializable {
    public int id;
    public String jobwantedtype_name;
}
