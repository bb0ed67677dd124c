/*
 * Handles replies to the invitation-code request and ignores every other URL. Both outcomes
 * dismiss the activity's progress dialog. On a reply with cscode 0 it reads "code" from bean.data,
 * stores it in the activity's invitationCode, hides the generate button and shows the code's
 * layout and text. Any other cscode toasts the server's message, and a failed request toasts the
 * exception's message.
 */
package com.test;

import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.ShareLinkActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for ShareLinkActivity: shows the invitation code once it has been generated.
 */
public class ShareLinkModel extends BaseModel<ShareLinkActivity> {

    public ShareLinkModel(ShareLinkActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/invitationcode/generateinvitationcode".equals(url)) {
            activityRef.get().progressDialog.dismiss();
            if (bean.cscode == 0) {
                try {
                    // bean.data has no fixed type here, so it is serialized through jsonUtils and
                    // parsed again to read "code" by name. optString gives "" when the key is
                    // missing, and that empty code is still shown.
                    JSONObject jsonObject = new JSONObject(jsonUtils.toJson(bean.data));
                    activityRef.get().invitationCode = jsonObject.optString("code");
                    // The generate button is hidden once a code exists.
                    activityRef.get().code2Button.setVisibility(View.GONE);
                    activityRef.get().freeLayout.setVisibility(View.VISIBLE);
                    activityRef.get().codeTwoText.setText(activityRef.get().invitationCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToastForDuration(MyApplication.instance, bean.msg, 1000);
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/invitationcode/generateinvitationcode".equals(url)) {
            activityRef.get().progressDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
