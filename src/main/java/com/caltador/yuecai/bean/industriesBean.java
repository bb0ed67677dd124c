/*
 * Serializable pair of id and industry name, name null until set.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class industriesBean implements Serializable{
    public String name;
    public int id;
}
