/*
 * Delivers recharge-detail replies to the detail screen. On success and on error it stops the
 * refresh indicator and releases the overscroll state through the activity's callback. It then
 * either passes the whole reply to onDataLoaded as a JSONObject or shows the error message in a
 * toast for 1.5 seconds.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.Aenosa_subsidiaryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeDetailsCallback extends BaseModel<Aenosa_subsidiaryActivity> {


    public RechargeDetailsCallback(Aenosa_subsidiaryActivity aenosa_subsidiaryActivity) {
        super(aenosa_subsidiaryActivity);
    }

    @Override
    public void onSuccess(String route, BaseCallBackBean data) throws JSONException {
        try {
        if ("api/v1/pay/recharge_details".equals(route)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().callback.releaseOverscroll();
            // The full reply bean, wrapper fields included, is parsed here. A JSONException is
            // caught below and only printed, after the refresh and overscroll state have already
            // been reset.
            activityRef.get().onDataLoaded(new JSONObject(jsonUtils.toJson(data)));
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
    }

    @Override
    public void onError(Throwable e, int csCode,String route) {
        if ("api/v1/pay/recharge_details".equals(route)){
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().callback.releaseOverscroll();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(), 1500);
        }
    }

    @Override
    public void onFinish() {

    }
}
