/*
 * Handles the high-salary job list response for its screen. Both outcomes stop the refresh spinner
 * and call onRelease on the screen's callback, rather than animateBack. Success passes the whole
 * response as a JSONObject to handleResponse, and failure shows the error for 1500 ms.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.FatsalaryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class HighSalaryCallback extends BaseModel<FatsalaryActivity> {
    public HighSalaryCallback(FatsalaryActivity activity){
        super(activity);
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String flag, BaseCallBackBean bean) throws JSONException {
        try {
            if("api/v1/homepage/highsalary_joblist".equals(flag)){
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().callback.onRelease();
                // The full envelope goes to handleResponse; a JSONException is printed and the
                // list is left as it was.
                activityRef.get().handleResponse(new JSONObject(jsonUtils.toJson(bean)));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int code, String flag) {
        if("api/v1/homepage/highsalary_joblist".equals(flag)){
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().callback.onRelease();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(),1500);
        }
    }
}
