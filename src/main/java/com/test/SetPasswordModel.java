/*
 * Handles the update_paw response for SetPasswordActivity. Success and failure both close the
 * loading dialog and show a message. On cscode 0 it rewrites the stored user JSON with is_pwd set
 * to 1, logs that user into UserData again, then returns result 1 and closes the screen.
 */
package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.inputactivity.SetPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for SetPasswordActivity: handles the set-password response.
 */
public class SetPasswordModel extends BaseModel<SetPasswordActivity> {

    public SetPasswordModel(SetPasswordActivity activity) {
        super(activity);
    }

    /**
     * Both response paths call this before showing their message.
     */
    public void hideLoading() {
        activityRef.get().loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/setup/update_paw".equals(url)) {
            hideLoading();
            ToastUtil.showToastForDuration(activityRef.get(), bean.msg, 1500);
            if (bean.cscode == 0) {
                // The stored user now has a password, so the row opens the change screen next.
                try {
                    // The stored UserData JSON is read back. A parse failure skips the user
                    // update, but result 1 and finish below still run.
                    JSONObject user = new JSONObject(SharedPrefsUtil.getString(MyApplication.instance, "UserData", "json"));
                    // put replaces any existing is_pwd value.
                    user.put("is_pwd", 1);
                    UserData.getInstance().login(user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Result 1 makes the settings screen relabel its password row.
                activityRef.get().setResult(1);
                activityRef.get().finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/setup/update_paw".equals(url)) {
            hideLoading();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
    }
}
