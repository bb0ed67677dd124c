/*
 * Covers four chat-setting requests. Loading the settings sets the pin switch and reveals the
 * content; reset, pin and delete report the server message. Every branch, on success and on
 * failure, dismisses loadingDialog, so the spinner closes either way. A delete success also ends
 * the screen with result code 10 for its caller.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.ChatSettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the chat settings screen. It sends each request result to the screen by its API
 * path. Every branch reads the screen through activityRef.get(), so the screen must still be reachable
 * when a callback arrives.
 */
public class ChatSettingPresenter2 extends BaseModel<ChatSettingActivity> {

    public ChatSettingPresenter2(ChatSettingActivity view) {
        super(view);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String path, BaseCallBackBean bean) {
        if ("api/v1/chat/resetSomeOne".equals(path)) {
            // Reset and pin successes set the application-wide loginState to 1 before toasting.
            // The failure branches leave it unchanged.
            MyApplication.instance.loginState = 1;
            ToastUtil.showToastForDuration(MyApplication.instance, bean.msg, 1500);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/chat/topSomeOne".equals(path)) {
            MyApplication.instance.loginState = 1;
            ToastUtil.showToastForDuration(MyApplication.instance, bean.msg, 1500);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/chat/deleteSomeOne".equals(path)) {
            Intent mIntent = new Intent();
            activityRef.get().loadingDialog.dismiss();
            // Result code 10 with an empty Intent is what the caller receives. The toast after
            // finish() uses the application context, so it does not depend on the finishing
            // activity.
            activityRef.get().setResult(10, mIntent);
            activityRef.get().finish();
            ToastUtil.showToastForDuration(MyApplication.instance, bean.msg, 1500);
        }
        if ("api/v1/chat/chatSetting".equals(path)) {
            // The switch is set before contentLayout becomes visible, so the content appears with
            // the server's pin state already applied.
            applyTopStatus(bean);
            activityRef.get().contentLayout.setVisibility(View.VISIBLE);
            activityRef.get().loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable error, int type, String path) {
        if ("api/v1/chat/resetSomeOne".equals(path)) {
            ToastUtil.showToastForDuration(MyApplication.instance, error.getMessage(), 1500);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/chat/topSomeOne".equals(path)) {
            ToastUtil.showToastForDuration(MyApplication.instance, error.getMessage(), 1500);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/chat/deleteSomeOne".equals(path)) {
            ToastUtil.showToastForDuration(MyApplication.instance, error.getMessage(), 1500);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/chat/chatSetting".equals(path)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(MyApplication.instance, error.getMessage(), 1500);
        }
    }

    /**
     * optInt gives 0 when topstatus is missing or not numeric, and that unchecks the switch; any
     * other number checks it. For example {"topstatus":1} checks it and {} unchecks it. A
     * JSONException is logged and leaves the switch as it was.
     */
    public void applyTopStatus(BaseCallBackBean bean) {
        try {
            JSONObject root = new JSONObject(jsonUtils.toJson(bean.data));

            if (root.optInt("topstatus") == 0) {
                activityRef.get().topSwitch.setChecked(false);
            } else {
                activityRef.get().topSwitch.setChecked(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
