/*
 * Serializable job id and job name pair for popular searches.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class PopularSearchBeen implements Serializable {
    public int job_id; //职位id

    public String job_name; //职位名

}
