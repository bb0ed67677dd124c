/*
 * Handles the password login response for LoginFragmentOne. When cscode is 0, it saves the typed
 * phone and password, and if the response carries a token it passes the data to UserData.login,
 * sets MyApplication.firstLaunch and moves to IdentityActivity, closing the host activity. A
 * missing token or a non-zero code shows the server message, and a request error shows a tip
 * dialog. showLoading opens the fragment's loading dialog and is meant to be called before the
 * request.
 */
package com.test;

import android.content.Intent;
import android.widget.Toast;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.fragment.LoginFragmentOne;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BaseModel<LoginFragmentOne> {

    public LoginPresenter(LoginFragmentOne mRegisterView) {
        super(mRegisterView);
    }

    @Override
    public void onFinish() {
    }

    public void showLoading() {
        activityRef.get().loadingDialog.show();
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean baseCallBackBean) {
        if ("api/v1/login/login".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            if (baseCallBackBean.cscode == 0) {
                try {
                    String name = activityRef.get().phoneEdit.getText().toString().trim();
                    String password = activityRef.get().passwordEdit.getText().toString().trim();
                    HashMap<String, String> loginData = new HashMap<>();
                    loginData.put("username", name);
                    loginData.put("password", password);
                    // The credentials are saved as HashMap.toString() text, for example
                    // {password=abc, username=user} with entries in HashMap order. They are saved
                    // before the token check, so they are kept even when that check fails.
                    SharedPrefsUtil.putString(MyApplication.instance, "remember", "json", loginData.toString());

                    JSONObject jsobj = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
                    String token = jsobj.optString("token");
                    // optString returns "" for a missing key, so the empty comparison is the check
                    // that actually matters.
                    if (token == null || token.equals("")) {
                        Toast.makeText(MyApplication.instance, baseCallBackBean.msg, Toast.LENGTH_LONG).show();
                    } else {
                        UserData.getInstance().login(jsobj);
                        MyApplication.firstLaunch = true;
                        Intent intent = new Intent(MyApplication.instance, IdentityActivity.class);
                        activityRef.get().startActivity(intent);
                        // The host activity is finished after IdentityActivity starts, so back
                        // navigation does not return to the login screen.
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
        // Only login errors are handled; the dialog shows the exception message.
        if ("api/v1/login/login".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            TipDialogHelper.showTipDialog(activityRef.get().getActivity(), ex.getMessage());
        }
    }

}
