/*
 * Serializable balance entry keyed by id and user id; money, username and phone start as empty
 * strings, not null.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class BalanceSubsidiaryActivityBean implements Serializable {


    /**
     * id : 1
     * u_id : 4
     * money : 2
     * create_time : 1565940117
     */

    public int id;
    public int u_id;
    public long create_time;
    public String money = "";
    public String username = "";
    public String phone = "";

    }
