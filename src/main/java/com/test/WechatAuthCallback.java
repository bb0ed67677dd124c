/*
 * Handles the WeChat login response for MainActivity; the loading dialog closes first on both
 * success and error. cscode 0 with a non-empty token logs the user in through UserData, sets
 * firstLaunch and replaces MainActivity with IdentityActivity. 1002 passes the profile fields
 * found under "access_token" to BindPhoneActivity and finishes. 1001 shows a toast asking to
 * authorize again. Errors show their message in a tip dialog.
 */
package com.test;

import android.content.Intent;
import android.widget.Toast;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.BindPhoneActivity;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatAuthCallback extends BaseModel<MainActivity> {

    public WechatAuthCallback(MainActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiCode, BaseCallBackBean bean) {
        if ("api/v1/wechat/auth".equals(apiCode)) {
            activityRef.get().loadingDialog.dismiss();
            try {
                if (bean.cscode == 0) {
                    JSONObject object = new JSONObject(jsonUtils.toJson(bean.data));
                    String token = object.optString("token");
                    // optString returns an empty string for a missing token, so the user then sees
                    // the server message instead of being logged in.
                    if (token == null || token.equals("")) {
                        Toast.makeText(MyApplication.instance, bean.msg, Toast.LENGTH_LONG)
                                .show();
                    } else {
                        // UserData stores the login from the response object before firstLaunch is
                        // set and IdentityActivity starts, and MainActivity is then finished so
                        // back doesn't return to it.
                        UserData.getInstance().login(object);
                        MyApplication.firstLaunch = true;
                        Intent enterIntent = new Intent(MyApplication.instance, IdentityActivity.class);
                        activityRef.get().startActivity(enterIntent);
                        activityRef.get().finish();
                    }
                } else if (bean.cscode == 1002) {//未绑定
                    JSONObject response = new JSONObject(jsonUtils.toJson(bean.data));
                    JSONObject object = response.optJSONObject("access_token");
                    // Without an access_token object the method returns quietly, leaving
                    // MainActivity open with its dialog already closed.
                    if (object == null) {
                        return;
                    }
                    String openId = object.optString("openid");
                    String nickName = object.optString("nickname");
                    // sex is read as an int and passed on as a string, so a missing value becomes
                    // "0".
                    String sex = String.valueOf(object.optInt("sex"));
                    String language = object.optString("language");
                    String city = object.optString("city");
                    String province = object.optString("province");
                    String country = object.optString("country");
                    String headImg = object.optString("headimgurl");
                    String unionid = object.optString("unionid");
                    String appId = object.optString("appid");
                    // Each extra uses the same key as its JSON field, and missing fields arrive as
                    // empty strings.
                    Intent intent = new Intent(activityRef.get(), BindPhoneActivity.class);
                    intent.putExtra("openid", openId);
                    intent.putExtra("nickname", nickName);
                    intent.putExtra("sex", sex);
                    intent.putExtra("city", city);
                    intent.putExtra("province", province);
                    intent.putExtra("language", language);
                    intent.putExtra("country", country);
                    intent.putExtra("headimgurl", headImg);
                    intent.putExtra("unionid", unionid);
                    intent.putExtra("appid", appId);
                    activityRef.get().startActivity(intent);
                    activityRef.get().finish();
                } else if (bean.cscode == 1001) {
                    //令牌无效
                    ToastUtil.showToastForDuration(MyApplication.instance, "已失效，请重新授权", 1000);
                }
            } catch (JSONException e) {
                // A parse failure is printed, and the server message is shown as a long toast.
                e.printStackTrace();
                Toast.makeText(MyApplication.instance, bean.msg, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e, int errCode, String apiCode) {
        if ("api/v1/wechat/auth".equals(apiCode)) {
            // The dialog is closed before the tip dialog so only the error message stays on
            // screen.
            activityRef.get().loadingDialog.dismiss();
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        }
    }

}
