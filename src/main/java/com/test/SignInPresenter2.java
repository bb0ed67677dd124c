package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.SiginActivity;

/**
 * Model for SiginActivity: handles the SMS-code and register responses. Every branch dismisses
 * the activity's loading dialog first.
 */
public class SignInPresenter2 extends BaseModel<SiginActivity> {

    public SignInPresenter2(SiginActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/sms/sendsms".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            //开启倒计时
            activityRef.get().startCodeCountdown();
            ToastUtil.showToastForDuration(activityRef.get(), bean.msg, 1000);
        } else if ("api/v1/register/register".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), bean.msg, 1000);
            // A registered account goes back to the login screen that opened this one.
            if (bean.cscode == 0) {
                activityRef.get().finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/sms/sendsms".equals(url) || "api/v1/register/register".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
