/*
 * Serializable payment record with id, user id and payment_time; money, type and price are strings
 * that start empty rather than null.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class Aenosa_subsidiaryActivityBean implements Serializable {


    /**
     * id : 1
     * money : 2
     * type : 3
     * price : 4
     * u_id : 5
     * payment_time : 1565940117
     */

    public int id;
    public long payment_time;
    public int u_id;
    public String money = "";
    public String type = "";
    public String price = "";

}
