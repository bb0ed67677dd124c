/*
 * Reacts to logout responses for the company settings screen. A failed logout toasts the
 * throwable's message for 1000 ms, while a successful one takes no action here.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.CompanySettingActivity;

public class CompanySettingCallback extends BaseModel<CompanySettingActivity> {

    public CompanySettingCallback(CompanySettingActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean bean) {
        if ("api/v1/login/logout".equals(apiPath)) {

        }
    }

    @Override
    public void onError(Throwable e, int code, String apiPath) {
        if ("api/v1/login/logout".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }

}
