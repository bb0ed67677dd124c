/*
 * Handles the server responses for a phone-binding screen, covering the SMS code request and the
 * WeChat phone-bind request. Each response is routed by comparing the api path string. Both paths
 * dismiss the activity's loading dialog first. A successful SMS send starts the countdown. A
 * successful bind that returns a non-empty token saves the user data, sets the first-launch flag
 * and moves on to the identity screen; every other outcome shows the server message.
 */
package com.test;

import android.content.Intent;
import android.widget.Toast;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.BindPhoneActivity;
import com.caltador.yuecai.ui.activity.IdentityActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneCallBack extends BaseModel<BindPhoneActivity> {


    public BindPhoneCallBack(BindPhoneActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }
    
    @Override
    public void onSuccess(String api, BaseCallBackBean bean) throws JSONException {

        // The api path is the only routing key; responses for any other path are ignored.
        if("api/v1/sms/sendsms".equals(api)){
            String sms_msg = bean.msg;
            activityRef.get().loadingDialog.dismiss();
            //开启倒计时
            activityRef.get().startCountDown();
            ToastUtil.showToastForDuration(activityRef.get(),sms_msg, 1000);
        }else if("api/v1/wechat/bindphone".equals(api)){
            //绑定手机
            activityRef.get().loadingDialog.dismiss();
            // cscode 0 is the only success value checked; any other code shows bean.msg.
            if (bean.cscode == 0) {
                try {
                    // 绑定手机成功，data处解密
                    JSONObject data = new JSONObject(jsonUtils.toJson(bean.data));
                    String token = data.optString("token");
                    // optString returns an empty string for a missing key, so the empty check is
                    // what catches an absent token. A missing token is treated as a failed bind
                    // and only the message is shown.
                    if(token == null || token.equals("")){
                        Toast.makeText(MyApplication.instance,bean.msg,Toast.LENGTH_LONG).show();
                    }else {
                        // 登录成功保存用户数据
                        UserData.getInstance().login(data);
                        // finish() runs after startActivity, so the bind screen is removed and
                        // Back does not return to it.
                        MyApplication.firstLaunch = true;
                        Intent intent = new Intent(MyApplication.instance, IdentityActivity.class);
                        activityRef.get().startActivity(intent);
                        activityRef.get().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A data payload that cannot be parsed falls back to the same server-message
                    // toast as a failure code.
                    Toast.makeText(MyApplication.instance,bean.msg,Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MyApplication.instance,bean.msg,Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onError(Throwable e, int type, String api) {
        // Only the two known paths react, and each dismisses the dialog and toasts the exception
        // message; errors for other paths are ignored.
        if("api/v1/sms/sendsms".equals(api)){
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(), 1000);
        }else if("api/v1/wechat/bindphone".equals(api)){
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(), 1000);
        }
    }
}
