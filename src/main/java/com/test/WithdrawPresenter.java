/*
 * Handles the apply_cash response for the withdraw screen. On success it sets result code 10 with
 * an empty intent and finishes, which matches the request code the wallet screen uses to start it.
 * On error it shows the message as a 1500 ms toast.
 */
package com.test;

import android.content.Intent;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.MyWithdrawActivity;

/**
 * 提现
 */
public class WithdrawPresenter extends BaseModel<MyWithdrawActivity>{
    public WithdrawPresenter(MyWithdrawActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean baseCallBackBean) {
        if ("api/v1/Cash/apply_cash".equals(apiPath)) {
            Intent intent=new Intent();
            // The result is set before finish so that it reaches the screen that started this one.
            activityRef.get().setResult(10, intent);
            activityRef.get().finish();
        }
    }
    @Override
    public void onError(Throwable e, int cscode, String apiPath) {
        if ("api/v1/Cash/apply_cash".equals(apiPath)) {
            ToastUtil.showToastForDuration(MyApplication.instance,e.getMessage(),1500);
        }
    }

    @Override
    public void release() {

    }
}
