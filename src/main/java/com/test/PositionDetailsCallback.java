/*
 * Handles the weekend-break list request for a position-details screen. On both success and error
 * it stops the pull-to-refresh spinner and releases the activity's loadCallback. A success passes
 * the response on for display, and an error shows the message for 1500 ms.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PositionDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PositionDetailsCallback extends BaseModel<PositionDetailsActivity> {
    public PositionDetailsCallback(PositionDetailsActivity act) {
        super(act);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String apiEndpoint, BaseCallBackBean response) throws JSONException {
        try {
            // Handle weekend break list response
            if ("api/v1/homepage/weekendbreaklist".equals(apiEndpoint)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().loadCallback.release();
                // The whole response is serialized, not just data, so handleListResult receives
                // cscode, msg and data together and must check the code itself.
                activityRef.get().handleListResult(new JSONObject(jsonUtils.toJson(response)));
            }
        } catch (JSONException e) {
            // Only JSONException is caught, so an exception from the refresh or release calls
            // would reach the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable error, int errorCode, String apiEndpoint) {
        if ("api/v1/homepage/weekendbreaklist".equals(apiEndpoint)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().loadCallback.release();
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1500);
        }
    }
}
