/*
 * Handles the add-greeting request for the greeting input screen. On success it closes the loading
 * dialog and finishes the screen; on error it closes the dialog and shows the error message for
 * one second, so the screen stays open for another try.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.inputactivity.InputGreetingActivity;

public class AddGreetingCallback extends BaseModel<InputGreetingActivity> {
    public AddGreetingCallback(InputGreetingActivity tActivity) {
        super(tActivity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiName, BaseCallBackBean t) {
        if ("api/v1/greetings/addsayhello".equals(apiName)) {

            activityRef.get().loadingDialog.dismiss();
            activityRef.get().finish();
        }
    }

    @Override
    public void onError(Throwable e, int errorNo, String apiName) {
        if ("api/v1/greetings/addsayhello".equals(apiName)) {

            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }

    }
}
