/*
 * Serializable project experience entry with name, role and description text and long start and
 * end times.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class EliteProjectExperienceBean implements Serializable {


    /**
     * project_name : 项目名称
     * role_name : 角色名称
     * start_time : 1584417804
     * end_time : 1584417804
     * project_description : 描叙
     */

    public String project_name = "";
    public String role_name = "";
    public long start_time;
    public long end_time;
    public String project_description = "";

}
