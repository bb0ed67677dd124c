/*
 * Serializable membership purchase record; price is text while type is an integer, and the three
 * time fields are longs.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class ComboListBean implements Serializable {


    /**
     * id : 2
     * price : 30
     * type : 普通会员
     * expiration_time : 1578062948
     * u_id : 2
     * payment_time : 1575384548
     * create_time : 1575384548
     */

    public int id;
    public String price;
    public int type;
    public long expiration_time;
    public int u_id;
    public long payment_time;
    public long create_time;


}
