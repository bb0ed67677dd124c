/*
 * Delivers the weekend-break job list to the weekends screen. For that tag, both success and error
 * stop the refresh spinner and call callback.release. Success then passes the response to
 * handleJobList, while error shows the message in a toast.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.WeekendsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekendsCallback extends BaseModel<WeekendsActivity> {
    public WeekendsCallback(WeekendsActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean result) throws JSONException {
        try {
            if ("api/v1/homepage/weekendbreaklist".equals(tag)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().callback.release();
                // The whole result object is reserialized rather than only result.data, and no
                // cscode check is made. A parse failure is only printed.
                activityRef.get().handleJobList(new JSONObject(jsonUtils.toJson(result)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(Throwable error, int status, String tag) {
        if ("api/v1/homepage/weekendbreaklist".equals(tag)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().callback.release();
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1500);
        }
    }

    @Override
    public void onStart() {

    }
}
