/*
 * Handles replies for a phone-number change screen, where the SMS code request and the update
 * request share this callback and are told apart by URL. A sent code shows the server message and
 * starts the screen's countdown. A successful update writes the new number into the cached user
 * JSON and logs the user in again with it. It then finishes the screen with result code 3 so the
 * launching screen can react.
 */
package com.test;

import android.content.Intent;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.inputactivity.CompanyChangPhoneActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneCallback extends BaseModel<CompanyChangPhoneActivity> {

    public ChangePhoneCallback(CompanyChangPhoneActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        activityRef.get().loadingDialog.dismiss();
        // The countdown starts whatever cscode the SMS reply carries; only the update branch
        // checks cscode.
        if ("api/v1/sms/sendsms".equals(url)){
            ToastUtil.showToastForDuration(activityRef.get(),bean.msg,
                    1000);
            activityRef.get().startCountDown();
        }else if ("api/v1/setup/update_phone".equals(url)){
            if (bean.cscode == 0){
                try {
                    // The number is read from the screen's phone field, so that field must still
                    // hold the value sent in the update request.
                    String phone = activityRef.get().phone;
                    String userData = SharedPrefsUtil.getString(MyApplication.instance,
                            "UserData", "json");
                    JSONObject jsonObject = new JSONObject(userData);
                    jsonObject.put("phone",phone);
                    // The cached user JSON is reloaded with only its phone key replaced, so every
                    // other stored field keeps its value.
                    UserData.getInstance().login(jsonObject);
                    //更新当前账号数据信息
                } catch (JSONException e) {
                    // If the stored text is not valid JSON, the cache is left as it was, but the
                    // success toast and finish below still run.
                    e.printStackTrace();
                }
                ToastUtil.showToastForDuration(activityRef.get(),"手机号修改成功",
                        1000);
                Intent intent = new Intent();
                // Only result code 3 and an empty intent reach the caller; the new number itself
                // is not passed back.
                activityRef.get().setResult(3,intent);
                activityRef.get().finish();
            }else {
                ToastUtil.showToastForDuration(activityRef.get(),bean.msg,
                        1000);
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable ex, int cscode, String url) {
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/sms/sendsms".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(),
                    1000);
        }else if ("api/v1/setup/update_phone".equals(url)){
            ToastUtil.showToastForDuration(activityRef.get(),ex.getMessage(),
                    1000);
        }
    }
}
