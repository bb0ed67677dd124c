/*
 * Serializable record of one project: name, role, description, performance, link and start and end
 * times.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class ProjectexperienceBeen implements Serializable {
   public int id;
   public Long end_time;
   public String project_description;
   public Long start_time;
   public String role_name;
   public String url;
   public String project_name;
   public String project_performance;
}
