/*
 * Serializable schooling entry with major, school and education level as strings that start empty,
 * and long start and end times.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class EliteSchoolBean implements Serializable {


    /**
     * major_name : 专业
     * school_name : 学校
     * educational_name : 教育水平
     * start_time : 1584417804
     * end_time : 1584417804
     */

    public String major_name = "";
    public String school_name = "";
    public String educational_name = "";
    public long start_time;
    public long end_time;

}
