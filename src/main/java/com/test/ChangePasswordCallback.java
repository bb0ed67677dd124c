/*
 * Handles the server replies for a password-change screen. The reply's URL picks the branch, and
 * the screen's loading dialog is dismissed first on both success and error. A zero cscode closes
 * the screen after a short success toast; any other code toasts the server message.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.inputactivity.CompanyChangePasswordActivity;

public class ChangePasswordCallback extends BaseModel<CompanyChangePasswordActivity> {

    public ChangePasswordCallback(CompanyChangePasswordActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        activityRef.get().loadingDialog.dismiss();
        // Replies for any other URL only get the dialog dismissed.
        if ("api/v1/setup/modify_pwd".equals(url)){
            if (bean.cscode == 0){
                ToastUtil.showToastForDuration(activityRef.get(),"修改成功",1500);
                activityRef.get().finish();
            }else {
                // Concatenating with an empty string turns a null msg into the text "null" rather
                // than passing null to the toast.
                ToastUtil.showToastForDuration(activityRef.get(),""+bean.msg,1500);
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable ex, int cscode, String url) {
        activityRef.get().loadingDialog.dismiss();
        // Only sendsms and modify_pwd errors are toasted.
        if ("api/v1/sms/sendsms".equals(url) || "api/v1/setup/modify_pwd".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1000);
        }
    }
}
