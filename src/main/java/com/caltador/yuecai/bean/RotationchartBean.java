/*
 * Serializable holder mixing carousel image fields with shop, product, price and delivery address
 * fields, all strings except local.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class RotationchartBean implements Serializable {
    public String url = "";
    public String thum = "";
    /**
     * The only numeric field; the others are strings starting empty, so ids and prices need
     * parsing.
     */
    public int local;
    public String activation_state = "";

    public String shop_id = "";
    public String shop_type = "";
    public String shop_name = "";
    public String thum_logo = "";
    public String shop_thum_max = "";
    public String phone = "";
    public String count = "";
    public String num = "";
    public String username = "";
    public String describe = "";
    public String shop_address = "";
    public String is_follow = "";

    public String u_id = "";

    public String price = "";//单价
    public String id = "";//商品id
    public String position = "";

    public String address = "";//收货地址
    public String name = "";//地址用户名字
    public String state = "";
    public String failure_cause = "";
}
