/*
 * Serializable details of one released job: salary text, location, experience and education with
 * their ids, post and company.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class ReleaseDetailsActivityBeen implements Serializable {
  /**
   * Salary bounds are strings and start null.
   */
  public String max;
  public int id;
  public int experience_id;
  public String min;
  public String area_name;
  public int educational_id;
  public String educational_name;
  public String experience_name;
  public String city_name;
  public int u_id;
  public int job_id;
  public int post_type_id;
  public int companyinformation_id;
  public String post_name;
  public String job_name;
 }
