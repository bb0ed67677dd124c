package com.caltador.yuecai.bean;

import java.io.Serializable;

/**
 * money, username and phone default to empty; the other strings start as null.
 */
public class HistoryActivityBean implements Serializable {


    /**
     * id : 5
     * u_id : 1
     * type : 1
     * money : 28.00
     * dutyparagraph : 45464
     * inputaddress : 很好
     * addressee : hk
     * apply_ids : 1,2,3
     * audit_failure : sd
     * state : 4
     * remarks : 6464
     * zipcode : 564161
     * create_time : 1565940117
     */

    public int id;
    public int u_id;
    public int type;
    public long create_time;
    public String money = "";
    public String dutyparagraph;
    public String name;
    public String inputaddress;
    public String addressee;
    /**
     * A single string of ids; the sample "1,2,3" is comma separated.
     */
    public String apply_ids;
    public String audit_failure;
    public int state;
    public String remarks;
    public String zipcode;
    public String username = "";
    public String phone = "";
}
