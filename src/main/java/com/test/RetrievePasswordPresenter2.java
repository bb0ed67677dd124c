package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.RetrievePasswordActivity;

/**
 * Model for RetrievePasswordActivity: handles the SMS-code and forget-password responses.
 */
public class RetrievePasswordPresenter2 extends BaseModel<RetrievePasswordActivity> {

    public RetrievePasswordPresenter2(RetrievePasswordActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/sms/sendsms".equals(url)) {
            // The countdown was already started by the get-code click.
            ToastUtil.showToastForDuration(activityRef.get(), bean.msg, 1000);
        } else if ("api/v1/login/forget_password".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), bean.msg, 1000);
            // The new password is set, so the user goes back to the login screen.
            if (bean.cscode == 0) {
                activityRef.get().finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/sms/sendsms".equals(url) || "api/v1/login/forget_password".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
