/*
 * Handles the SMS login flow for LoginFragmentTwo. The send-code response closes the loading
 * dialog, starts the resend countdown and shows the server message. The login response works like
 * password login: when cscode is 0 it saves the phone, and if a token is present it logs the user
 * in through UserData, sets firstLaunch and opens IdentityActivity. Request errors for either URL
 * close the dialog and show a toast with the exception message.
 */
package com.test;

import android.content.Intent;
import android.widget.Toast;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.fragment.LoginFragmentTwo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsLoginPresenter extends BaseModel<LoginFragmentTwo> {
    public SmsLoginPresenter(LoginFragmentTwo view) {
        super(view);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(String url, BaseCallBackBean baseCallBackBean) {

        if ("api/v1/sms/sendsms".equals(url)) {
            String msg = baseCallBackBean.msg;
            activityRef.get().loadingDialog.dismiss();
            // The countdown starts for any response on this path, whatever its cscode, so a
            // rejected send still locks the resend button for the countdown.
            activityRef.get().startCountDown();
            ToastUtil.showToastForDuration(activityRef.get().getActivity(),msg,1000);
        }

        // A separate if; the two URLs never match the same call.
        if ("api/v1/login/login".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            if (baseCallBackBean.cscode == 0) {
                try {
                    String name = activityRef.get().phoneEdit.getText().toString().trim();
                    HashMap<String, String> loginData = new HashMap<>();
                    loginData.put("username", name);
                    // Only the username is saved here, as HashMap.toString() text such as
                    // {username=user}, and it is saved before the token is checked.
                    SharedPrefsUtil.putString(MyApplication.instance, "remember", "json", loginData.toString());
                    JSONObject jsobj = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
                    String token = jsobj.optString("token");
                    // A missing token gives "" from optString, so the login stops at a toast and
                    // the screen stays open.
                    if (token == null || token.equals("")) {
                        Toast.makeText(MyApplication.instance, baseCallBackBean.msg, Toast.LENGTH_LONG).show();
                    } else {
                        UserData.getInstance().login(jsobj);
                        MyApplication.firstLaunch = true;
                        Intent intent = new Intent(MyApplication.instance, IdentityActivity.class);
                        activityRef.get().startActivity(intent);
                        activityRef.get().getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(MyApplication.instance, baseCallBackBean.msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onError(Throwable ex, int status, String url) {
        // Each error branch closes the dialog. Without that, a failed request would leave the
        // loading dialog on screen.
        if ("api/v1/sms/sendsms".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get().getActivity(),ex.getMessage(),1000);

        }

        if ("api/v1/login/login".equals(url)){
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get().getActivity(),ex.getMessage(),1000);
        }


    }
}
