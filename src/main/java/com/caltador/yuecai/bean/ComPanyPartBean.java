/*
 * Serializable holder for one job posting's name, two status numbers, location, creation time and
 * list of time ranges; its string fields start as empty text rather than null.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;
import java.util.List;

public class ComPanyPartBean implements Serializable{

    public int id;
    public String job_name = "";
    public int open_job;
    public int state;
    public String city_name = "";
    public String area_name = "";
    public String address = "";
    public long create_time;
    public List<WorkTimeBean> work_time;

}
