/*
 * Serializable entry pairing a name with two integer fields, _id and id.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class PersonnelScaleBean implements Serializable{

    public int _id;
    public int id;
    public String name;
}
