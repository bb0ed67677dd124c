/*
 * Handles the WeChat authorization response for the bind screen. On success it reads wx_nickname
 * from the returned data and merges it into the user JSON cached in shared preferences under
 * "UserData"/"json". It then logs that merged JSON back into UserData and marks the activity's
 * sourceType as 1. Errors are shown in a tip dialog.
 */
package com.test;

import android.widget.Toast;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.BingDingWXActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权
 */

public class BindWechatCallBack extends BaseModel<BingDingWXActivity> {

    public BindWechatCallBack(BingDingWXActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String api, BaseCallBackBean bean) throws JSONException {
        // Any api path other than the auth path is ignored.
        if ("api/v1/wechat/auth".equals(api)) {
            // 绑定微信
            activityRef.get().loadingDialog.dismiss();
            if (bean.cscode == 0) {
                JSONObject data = null;
                try {
                    data = new JSONObject(jsonUtils.toJson(bean.data));
                    String wx_nickname = data.optString("wx_nickname");
                    // The cached user JSON is read and only the nickname is overwritten, so every
                    // other stored field survives the refresh.
                    String prefData = SharedPrefsUtil.getString(MyApplication.instance,
                            "UserData", "json");
                    JSONObject obj = new JSONObject(prefData);
                    obj.put("wx_nickname", wx_nickname);
                    // 刷新用户数据
                    UserData.getInstance().login(obj);

                    // If any JSON step above throws, the catch skips both the login and this
                    // sourceType update.
                    activityRef.get().sourceType = 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // refreshBindState and the success toast sit outside the try, so they run even
                // when parsing failed.
                activityRef.get().refreshBindState();
                Toast.makeText(MyApplication.instance, "微信号已绑定", Toast.LENGTH_LONG).show();
            } else {
                // A non-zero cscode only shows the server message; the cached user data is left
                // untouched.
                Toast.makeText(MyApplication.instance, bean.msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onError(Throwable e, int type, String api) {
        if ("api/v1/wechat/auth".equals(api)) {
            activityRef.get().loadingDialog.dismiss();
            // Errors are shown in a blocking tip dialog, while success is shown as a toast.
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        }
    }
}
