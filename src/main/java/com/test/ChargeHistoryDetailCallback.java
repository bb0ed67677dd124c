/*
 * Handles the charge history detail response for the detail screen. On success or failure it stops
 * the refresh spinner and calls animateBack. Success then passes the whole response, as a
 * JSONObject, to handleResponse, and failure shows the error message for 1500 ms.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.HistoryDdetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeHistoryDetailCallback extends BaseModel<HistoryDdetailActivity> {
    public ChargeHistoryDetailCallback(HistoryDdetailActivity activity){
        super(activity);
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String flag, BaseCallBackBean bean) {
        try {
            if("api/v1/invoice/charge_history_detail".equals(flag)){
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().callback.animateBack();
                // The full envelope is serialized, not bean.data, so handleResponse must look
                // inside it for the payload; a JSONException is only printed.
                JSONObject object = new JSONObject(jsonUtils.toJson(bean));
                activityRef.get().handleResponse(object);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int code, String flag) {
        if("api/v1/invoice/charge_history_detail".equals(flag)){
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().callback.animateBack();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(),1500);
        }
    }
}
