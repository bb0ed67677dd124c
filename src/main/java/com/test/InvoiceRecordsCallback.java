/*
 * Handles the charge-records request for the invoice screen. Both outcomes first stop
 * pull-to-refresh and release the paging callback so another page can load. Success passes the
 * whole response, serialized back to JSON, to onRecordsLoaded; error shows the message for 1.5
 * seconds.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.InvoiceActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceRecordsCallback extends BaseModel<InvoiceActivity> {

    public InvoiceRecordsCallback(InvoiceActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiMethod, BaseCallBackBean baseCallBackBean) throws JSONException {
        try {
            if ("api/v1/invoice/charge_records".equals(apiMethod)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().pageCallback.onRelease();

                // The full bean is converted, not only its data, so onRecordsLoaded also gets the
                // status fields; a JSONException is only logged.
                activityRef.get().onRecordsLoaded(
                        new JSONObject(jsonUtils.toJson(baseCallBackBean)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, int cscode, String apiMethod) {
        if ("api/v1/invoice/charge_records".equals(apiMethod)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().pageCallback.onRelease();
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1500);
        }
    }

    @Override
    public void onStart() {

    }
}
