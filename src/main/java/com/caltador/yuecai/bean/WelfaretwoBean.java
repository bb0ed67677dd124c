/*
 * Serializable pair of id and welfare name, name starting empty.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class WelfaretwoBean implements Serializable {
   public String welfare_name="";
   public int id;
}
