/*
 * Serializable job search option with an id and a name.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class InputJobSearchBean implements Serializable {


    /**
     * id : 0
     * job_name : 不限
     */

    public int id;
    public String job_name = "";

}
