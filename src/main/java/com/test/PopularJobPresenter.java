/*
 * Handles the popular-job-list reply for EliteRecommendedActivity and ignores every other request
 * name. On success or error it stops the refresh indicator and calls bridge.onRelease. Success
 * passes the whole reply to showRecommendedList as a JSONObject; error shows the message for 1.5
 * seconds.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.EliteRecommendedActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularJobPresenter extends BaseModel<EliteRecommendedActivity> {

    public PopularJobPresenter(EliteRecommendedActivity view) {
        super(view);
    }

    @Override
    public void onSuccess(String requestName, BaseCallBackBean baseCallBackBean) throws JSONException {
        try {
            if ("api/v1/homepage/popular_joblist".equals(requestName)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().bridge.onRelease();
                // The whole callback bean is converted to a JSONObject, not only its data.
                activityRef.get().showRecommendedList(new JSONObject(jsonUtils.toJson(baseCallBackBean)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int code, String requestName) {
        if ("api/v1/homepage/popular_joblist".equals(requestName)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().bridge.onRelease();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
    }

    @Override
    public void release() {

    }
}
