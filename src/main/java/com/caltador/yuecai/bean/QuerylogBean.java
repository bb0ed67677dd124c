/*
 * Serializable log entry with a type code, title, name, count and boxed creation time that may be
 * null.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class QuerylogBean implements Serializable {
   public String name="";
   public Long create_time;
   public int num;
   public int u_id;
   public int id;
   public int type; //0简历 1求职意向 2面试邀请
   public String title="";
   public String username="";
}
