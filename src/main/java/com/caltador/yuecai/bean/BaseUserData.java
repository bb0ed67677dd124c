/*
 * Mirrors the logged-in user's fields into a static UserData instance and keeps the raw login JSON
 * in shared preferences under UserData and json. login copies the fields and saves the JSON, init
 * rebuilds the fields from the saved JSON, and clear resets the eight fields it copies and blanks
 * the saved string, so a later init returns early.
 */
package com.caltador.yuecai.bean;

import com.test.SharedPrefsUtil;
import com.caltador.yuecai.MyApplication;

import java.io.Serializable;

import org.json.JSONObject;
import com.google.gson.Gson;

public class BaseUserData implements Serializable {

    private Gson gson = new Gson();

    public static UserData instance = new UserData();

    BaseUserData() {}

    public static UserData getInstance() {
        return instance;
    }

    public void init() {

        String json = SharedPrefsUtil.getString(MyApplication.instance, "UserData", "json");
        // An empty string, which clear writes, skips parsing and leaves the instance unchanged.
        if (json.equals("")) return;
        try {
            JSONObject jsonObject = new JSONObject(json);

            // The opt getters fall back to 0 or an empty string for missing keys, so a JSON object
            // with only some keys does not throw here.
            instance.userid = jsonObject.optInt("userid");
            instance.phone = jsonObject.optString("phone");
            instance.is_pwd = jsonObject.optInt("is_pwd");
            instance.head_photo = jsonObject.optString("head_photo");
            instance.wx_nickname = jsonObject.optString("wx_nickname");
            instance.expiration_time = jsonObject.optLong("expiration_time");
            instance.username = jsonObject.optString("username");
            instance.token = jsonObject.optString("token");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fields are updated before saving, and the whole object is stored, including any keys this
     * class does not read.
     */
    public void login(JSONObject data) {
        updateUserData(data);
        String json = data.toString();
        SharedPrefsUtil.putString(MyApplication.instance, "UserData", "json", json);
    }

    public void updateUserData(JSONObject data) {

        instance.userid = data.optInt("userid");
        instance.phone = data.optString("phone");
        instance.is_pwd = data.optInt("is_pwd");
        instance.head_photo = data.optString("head_photo");
        instance.wx_nickname = data.optString("wx_nickname");
        instance.expiration_time = data.optLong("expiration_time");
        instance.username = data.optString("username");
        instance.token = data.optString("token");

    }

    public void clear() {
        instance.userid = 0;
        instance.phone = "";
        instance.is_pwd = 0;
        instance.head_photo = "";
        instance.wx_nickname = "";
        instance.expiration_time = 0;
        instance.username = "";
        instance.token = "";
        SharedPrefsUtil.putString(MyApplication.instance, "UserData", "json", "");
    }
}
