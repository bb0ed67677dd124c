package com.caltador.yuecai.bean;

import java.io.Serializable;

/**
 * Ids are strings, though the sample values are numbers.
 */
public class EduExperinceBeen implements Serializable {


    /**
     * id : 2
     * education_id : 2
     * educational_name : 高中
     * school_id : 3
     * school_name : 极度
     * major_id : 4
     * major_name : 的的的
     * start_time : 1570723200
     * end_time : 1574179200
     * association_activity : 受到v
     */

    public String id;
    public String education_id;
    public String educational_name;
    public String school_id;
    public String school_name;
    public String major_id;
    public String major_name;
    /**
     * Boxed, so null until set; unboxing a null throws.
     */
    public Long start_time;
    public Long end_time;
    public String association_activity;
}
