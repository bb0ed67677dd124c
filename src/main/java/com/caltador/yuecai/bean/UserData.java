/*
 * User profile extending BaseUserData with contact, location, token, expiry and account flags.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class UserData extends BaseUserData implements Serializable {
    public String phone = "";
    public String head_photo = "";
    public int sex;
    public String wx_nickname = "";
    public String latitude = "";
    public String longitude = "";
    public String username = "";
    public long expiration_time;
    public String token = "";
    public int userid;       // u_id
    public int is_pwd;       // 1:设置过密码
    public String show_ad = "";       //0显示推广1关闭推广


    /**
     * Private with only a getter, so nothing in this class changes it from empty.
     */
    private String userCity = "";

    public String getUserCity() {
        return userCity;
    }
}
