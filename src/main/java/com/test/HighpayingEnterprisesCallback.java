/*
 * Handles the high-paying enterprises list response. Both outcomes stop the refresh spinner and
 * call animateBack. Success then passes the whole response as a JSONObject to handleResponse, and
 * failure shows the error for 1500 ms.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.HighpayingEnterprisesActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class HighpayingEnterprisesCallback extends BaseModel<HighpayingEnterprisesActivity> {

    public HighpayingEnterprisesCallback(HighpayingEnterprisesActivity activity){
        super(activity);
    }
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String flag, BaseCallBackBean bean) throws JSONException {
        try {
            // Only the gaoxin_list flag is handled; other flags do nothing.
            if("api/v1/homepage/gaoxin_list".equals(flag)){
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().callback.animateBack();
                // Serializing the whole bean means handleResponse gets the envelope; a
                // JSONException is caught and printed.
                activityRef.get().handleResponse(new JSONObject(jsonUtils.toJson(bean)));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int code, String flag) {
        if("api/v1/homepage/gaoxin_list".equals(flag)){
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().callback.animateBack();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(),1500);
        }
    }
}
