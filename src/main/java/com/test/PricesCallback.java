/*
 * Loads the monthly and yearly package prices for the combo screen. A zero cscode stores both
 * prices as strings in public fields and reveals the content layout. Any other code, or data that
 * cannot be parsed as a JSON object, closes the loading dialog and toasts the server message
 * through the application context.
 */
package com.test;

import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.ComboActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PricesCallback extends BaseModel<ComboActivity> {

    public String monthlyPrice;
    public String packYearPrice;

    public PricesCallback(ComboActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/pay/prices".equals(url)) {
            try {
                // The data is parsed before cscode is checked, so non-object data ends in the
                // catch block, which shows the same message as the error branch.
                JSONObject json = new JSONObject(jsonUtils.toJson(bean.data));
                if (bean.cscode == 0) {
                    // optString gives an empty string when a key is missing.
                    monthlyPrice = json.optString("monthly");
                    packYearPrice = json.optString("pack_year");
                    activityRef.get().contentLayout.setVisibility(View.VISIBLE);
                    activityRef.get().loadingDialog.dismiss();
                } else {
                    activityRef.get().loadingDialog.dismiss();
                    ToastUtil.showToastForDuration(MyApplication.instance, bean.msg,
                            1500);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activityRef.get().loadingDialog.dismiss();
                ToastUtil.showToastForDuration(MyApplication.instance, bean.msg, 1500);
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable ex, int cscode, String url) {
        if ("api/v1/pay/prices".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(MyApplication.instance, ex.getMessage(),
                    1500);
        }
    }
}
