/*
 * Handles three job list requests that share one screen: the popular, weekend break and
 * high-salary lists. Any of the three flags stops the refresh spinner and calls onRelease on the
 * touch listener. Success passes the whole response to showResult as a JSONObject, and failure
 * shows the error for 1500 ms.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.HotjobsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class HotjobsCallback extends BaseModel<HotjobsActivity> {
    public HotjobsCallback(HotjobsActivity activity){
        super(activity);
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String flag, BaseCallBackBean bean) throws JSONException {
        try {
            // All three flags take the same path, so showResult must tell the lists apart itself
            // if needed.
            if("api/v1/homepage/popular_joblist".equals(flag) ||
                    "api/v1/homepage/weekendbreaklist".equals(flag) ||
                    "api/v1/homepage/highsalary_joblist".equals(flag)){
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().touchListener.onRelease();
                // The full envelope is passed; a JSONException is caught and printed after the
                // spinner has stopped.
                activityRef.get().showResult(new JSONObject(jsonUtils.toJson(bean)));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int code, String flag) {
        // The flag set matches onSuccess, so every request that starts a refresh also ends it on
        // failure.
        if("api/v1/homepage/popular_joblist".equals(flag) ||
                "api/v1/homepage/weekendbreaklist".equals(flag) ||
                "api/v1/homepage/highsalary_joblist".equals(flag)){
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().touchListener.onRelease();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(),1500);
        }
    }
}
