/*
 * Keeps the shared static UpGradeData instance in step with a JSON string saved in shared
 * preferences under UpGradeData and json. login updates the instance and then saves the JSON; init
 * restores upgradstate from that saved string at startup.
 */
package com.caltador.yuecai.bean;

import com.test.SharedPrefsUtil;
import com.caltador.yuecai.MyApplication;

import java.io.Serializable;

import org.json.JSONObject;
import com.google.gson.Gson;

/**
 * UpGradeData实体类
 */
public class BaseUpGradeData implements Serializable {

    private Gson gson = new Gson();

    public static UpGradeData instance = new UpGradeData();

    public static UpGradeData getInstance() {
        return instance;
    }

    public void init() {

        String json = SharedPrefsUtil.getString(MyApplication.instance, "UpGradeData", "json");
        // An empty saved string means nothing is stored, so the instance is left as it is.
        if (json.equals("")) return;
        try {
            JSONObject jsonObject = new JSONObject(json);

            instance.upgradstate = jsonObject.optString("upgradstate");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void login(JSONObject data) {
        updateUserData(data);
        String json = data.toString();
        SharedPrefsUtil.putString(MyApplication.instance, "UpGradeData", "json", json);
    }

    public void updateUserData(JSONObject data) {

        instance.upgradstate = data.optString("upgradstate");

    }
}
