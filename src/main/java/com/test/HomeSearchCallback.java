/*
 * Handles the search list response for the home search screen. Both outcomes stop the swipe
 * spinner and call animateBack on the touch listener. Success passes the whole response to
 * showResult as a JSONObject, and failure shows the error for 1500 ms.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.HomeSearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSearchCallback extends BaseModel<HomeSearchActivity> {
    public HomeSearchCallback(HomeSearchActivity activity){
        super(activity);
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String flag, BaseCallBackBean bean) {
        if("api/v1/elitelist/searchlist".equals(flag)){
            try {
                // The spinner and touch reset sit inside the try but run before the JSON
                // conversion, so they happen even when conversion fails.
                activityRef.get().swipeRefreshLayout.setRefreshing(false);
                activityRef.get().touchListener.animateBack();
                activityRef.get().showResult(new JSONObject(jsonUtils.toJson(bean)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String flag) {
        if("api/v1/elitelist/searchlist".equals(flag)){
            activityRef.get().swipeRefreshLayout.setRefreshing(false);
            activityRef.get().touchListener.animateBack();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(),1500);
        }
    }
}
