/*
 * Fills the about-us screen from the response to the api/v1/about/about request. Only onSuccess
 * does work: for that URL it dismisses the loading dialog and, when cscode is 0, turns bean.data
 * into a JSONObject and copies ten string fields into the activity's text views. onStart and
 * onError are empty.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.AboutUsActivity;

import org.json.JSONObject;

public class AboutUsPresenter extends BaseModel<AboutUsActivity> {
    public AboutUsPresenter(AboutUsActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        try {
            // Responses for any other URL are ignored, and the loading dialog stays as it is.
            if ("api/v1/about/about".equals(url)) {
                activityRef.get().loadingDialog.dismiss();
                // When cscode is not 0, the dialog is still dismissed but no field is filled.
                if (bean.cscode == 0) {
                    // bean.data is re-serialized with jsonUtils and parsed again so optString can
                    // read it; a missing key yields an empty string. Any exception in this block
                    // is printed and swallowed.
                    JSONObject object = new JSONObject(jsonUtils.toJson(bean.data));
                    activityRef.get().mcPhoneView.setText(object.optString("mc_phone"));
                    activityRef.get().mcMailboxView.setText(object.optString("mc_mailbox"));
                    activityRef.get().mcQqView.setText(object.optString("mc_qq"));
                    activityRef.get().mcWechatView.setText(object.optString("mc_wechat"));
                    activityRef.get().mcEditionView.setText(object.optString("mc_edition"));
                    activityRef.get().phoneView.setText(object.optString("phone"));
                    activityRef.get().mailboxView.setText(object.optString("mailbox"));
                    activityRef.get().qqView.setText(object.optString("QQ"));
                    activityRef.get().wechatView.setText(object.optString("wechat"));
                    activityRef.get().editionView.setText(object.optString("edition"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable error, int codeType, String url) {

    }
}
