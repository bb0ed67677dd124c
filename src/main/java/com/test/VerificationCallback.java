/*
 * Handles the verification screen's two responses, told apart by tag: sending an SMS code and
 * unbinding the WeChat account. A sent code shows the server message and starts the screen's
 * countdown. A successful unbind clears the stored nickname in the cached user, logs that user in
 * again, sets result code 3 and closes the screen. Errors for either tag only show the exception
 * message.
 */
package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.VerificationActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCallback extends BaseModel<VerificationActivity> {
    public VerificationCallback(VerificationActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean result) throws JSONException {
        // The dialog is dismissed before the tag check, so a response with any other tag also
        // closes it.
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/sms/sendsms".equals(tag)) {
            // The SMS branch does not check cscode: the message is shown and the countdown starts
            // whatever the code is.
            ToastUtil.showToastForDuration(activityRef.get(), result.msg, 1000);
            activityRef.get().startCountDown();
        } else if ("api/v1/wechat/unbind".equals(tag)) {
            if (result.cscode == 0) {
                try {
                    // The cached user JSON is read from shared preferences, given an empty
                    // wx_nickname and passed to UserData.login.
                    JSONObject user = new JSONObject(SharedPrefsUtil.getString(MyApplication.instance, "UserData", "json"));
                    user.put("wx_nickname", "");
                    UserData.getInstance().login(user);
                    activityRef.get().setResult(3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The toast and finish run even if the JSON step threw, but in that case
                // setResult(3) has been skipped.
                ToastUtil.showToastForDuration(activityRef.get(), "解除绑定成功", 1000);
                activityRef.get().finish();
            } else {
                ToastUtil.showToastForDuration(activityRef.get(), result.msg, 1000);
            }
        }
    }

    @Override
    public void onError(Throwable error, int status, String tag) {
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/sms/sendsms".equals(tag)) {
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
        } else if ("api/v1/wechat/unbind".equals(tag)) {
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
        }
    }
}
