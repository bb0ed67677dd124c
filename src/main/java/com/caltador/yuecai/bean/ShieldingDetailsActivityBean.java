/*
 * Serializable holder of just an id and a user id.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class ShieldingDetailsActivityBean implements Serializable {

    public int id;
    public int u_id;

    public ShieldingDetailsActivityBean() {
    }
}
