/*
 * Serializable job suggestion with an id and a name that starts empty.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class HotJobSearchActivityBean implements Serializable {
    /**
     * id : 315
     * job_name : 招摇过市
     */

    public int id;
    public String job_name = "";
}
