/*
 * Handles the generate-invitation-code request. On status 0 the code from the response data is
 * stored in the activity and shown in codeView, and the generate button is swapped for the code
 * layout. Any other status shows the server message; errors show the exception message.
 */
package com.test;

import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.InvitationCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 生成邀请码回调
 */
public class InvitationCodeCallback extends BaseModel<InvitationCodeActivity> {
    public InvitationCodeCallback(InvitationCodeActivity tActivity) {
        super(tActivity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiName, BaseCallBackBean t) throws JSONException {
        // onSuccess dismisses the dialog only for this API; onError dismisses it for any API
        // name.
        if ("api/v1/invitationcode/generateinvitationcode".equals(apiName)) {
            activityRef.get().loadingDialog.dismiss();
            // Status 0 means success; the dialog has already been dismissed either way.
            if (t.cscode == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonUtils.toJson(t.data));
                    // A missing code field yields an empty string, which is stored and displayed
                    // like any other code.
                    activityRef.get().invitationCode = jsonObject.optString("code");
                    activityRef.get().generateButton.setVisibility(View.GONE);
                    activityRef.get().freeLayout.setVisibility(View.VISIBLE);
                    activityRef.get().codeView.setText(activityRef.get().invitationCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The toast uses MyApplication.instance as its context here instead of the
                // activity.
                ToastUtil.showToastForDuration(MyApplication.instance, t.msg, 1000);
            }
        }
    }

    @Override
    public void onError(Throwable e, int errorNo, String apiName) {
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/invitationcode/generateinvitationcode".equals(apiName)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
