/*
 * Serializable id and job name pair, with job_name starting empty.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class JobBeanOne implements Serializable{

    public int id;
    public String job_name="";//行业名

   public  JobBeanOne(){}
}
