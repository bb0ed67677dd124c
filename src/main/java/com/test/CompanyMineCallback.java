/*
 * Handles two server responses for the company user's own profile screen. A login/infos response
 * reveals the content and next button. It then copies each non-blank profile field into both an
 * activity field and its text view. An individual_company response continues to PostJobesActivity
 * on success. onSuccess and onError dismiss the activity's loading dialog before checking apiPath,
 * and errors on either path toast the throwable's message.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.CompanyMineActivity;
import com.caltador.yuecai.ui.activity.PostJobesActivity;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;

public class CompanyMineCallback extends BaseModel<CompanyMineActivity> {

    /**
     * This per-instance Gson turns the login/infos payload into JSON, while the other branches here
     * need no conversion.
     */
    public Gson gson = GsonFactory
            .createGsonBuilder()
            .create();


    public CompanyMineCallback(CompanyMineActivity activity) {
        super(activity);

    }


    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean bean) {
        // The dialog is dismissed for every response, before any apiPath check.
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/companyinformation/individual_company".equals(apiPath)) {
            // Only a zero cscode opens PostJobesActivity with "key" set to "0" and closes this
            // screen. Any other code shows the server's message.
            if (bean.cscode == 0) {
                Intent intent = new Intent(activityRef.get(), PostJobesActivity.class);
                intent.putExtra("key", "0");
                activityRef.get().startActivity(intent);
                activityRef.get().finish();
            } else {
                ToastUtil.showToastForDuration(activityRef.get(), bean.msg, 1000);
            }
        }

        if ("api/v1/login/infos".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            // The content and next button become visible even when cscode is non-zero; in that
            // case the fields are left as they were.
            activityRef.get().contentLayout.setVisibility(View.VISIBLE);
            activityRef.get().nextButton.setVisibility(View.VISIBLE);
            if (bean.cscode == 0) {
                try {
                    // Gson re-serialises bean.data so org.json can read it. A JSONException here
                    // is only printed, and the fields already copied stay in place.
                    JSONObject jsonObject = new JSONObject(gson.toJson(bean.data));
                    //判断用户名是否为空或者null字符串
                    String username = jsonObject.optString("username");
                    // Each field is copied only when optString returns neither "" (missing key)
                    // nor "null" (JSON null). An absent value therefore keeps the activity's
                    // earlier field and text.
                    if (username != null && !username.equals("") && !username.equals("null")) {
                        activityRef.get().userName = username;
                        activityRef.get().nameText.setText(activityRef.get().userName);
                    }
                    String nickname = jsonObject.optString("nickname");
                    if (nickname != null && !nickname.equals("") && !nickname.equals("null")) {
                        activityRef.get().nickName = nickname;
                        activityRef.get().nickNameText.setText(activityRef.get().nickName);

                    }
                    String mailbox = jsonObject.optString("mailbox");
                    if (mailbox != null && !mailbox.equals("") && !mailbox.equals("null")) {
                        activityRef.get().email = mailbox;
                        activityRef.get().emailText.setText(activityRef.get().email);
                    }
                    String wechat = jsonObject.optString("wechat");
                    if (wechat != null && !wechat.equals("") && !wechat.equals("null")) {
                        activityRef.get().wechat = wechat;
                        activityRef.get().wechatText.setText(activityRef.get().wechat);
                    }
                    String sex = jsonObject.optString("sex");
                    if (sex != null && !sex.equals("") && !sex.equals("null")) {
                        // Only a numeric 1 means 女 with sex "1". Any other value shows 男 with sex
                        // "0", including text that optInt cannot read and turns into 0; for
                        // example "2" gives 男.
                        if (jsonObject.optInt("sex") == 1) {
                            activityRef.get().sexText.setText("女");
                            activityRef.get().sex = "1";
                        } else {
                            activityRef.get().sexText.setText("男");
                            activityRef.get().sex = "0";
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String apiPath) {
        // The dialog is dismissed for every error, whatever the path.
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/companyinformation/individual_company".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
        if ("api/v1/login/infos".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }


}
