/*
 * Reports logout failures for the settings screen as a one-second toast of the throwable's
 * message; a logout success is matched but left without handling, and no other path is acted on.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PersonSettingActivity;

public class LogoutCallback extends BaseModel<PersonSettingActivity> {
    public LogoutCallback(PersonSettingActivity activity) {
        super(activity);
    }


    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) {
        if ("api/v1/login/logout".equals(apiPath)) {
        }
    }

    @Override
    public void onError(Throwable throwable, int errorCode, String apiPath) {
        if ("api/v1/login/logout".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1000);
        }
    }

    @Override
    public void onFinish() {

    }
}
