/*
 * Passes the purchased-packages reply to its list screen. For that URL, success and failure both
 * stop the loading dialog, the refresh spinner and the list animation. Success then gives
 * onDataLoaded the whole reply as a JSON object, and failure toasts the error message.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.ComboListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchasedPackagesCallback extends BaseModel<ComboListActivity> {
    public PurchasedPackagesCallback(ComboListActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        try {
            if ("api/v1/pay/purchased_packages".equals(url)){
                activityRef.get().loadingDialog.dismiss();
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().listCallback.animateBack();
                activityRef.get().onDataLoaded(new JSONObject(jsonUtils.toJson(bean)));
            }
        } catch (JSONException e) {
            // A conversion failure is only logged; the indicators were already stopped above.
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable ex, int cscode, String url) {
        if ("api/v1/pay/purchased_packages".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.animateBack();
            ToastUtil.showToastForDuration(activityRef.get(),ex.getMessage(),
                    1500);
        }
    }
}
