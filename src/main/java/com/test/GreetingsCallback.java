/*
 * Handles two greeting requests on the greetings screen. The select_sayhello list response stops
 * the refresh spinner, calls animateBack and passes the whole response to handleResponse as a
 * JSONObject. The chooseHello response closes the screen's dialog. On failure each request undoes
 * its own UI state and shows the error for 1000 ms.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.GreetingsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GreetingsCallback extends BaseModel<GreetingsActivity> {
    public GreetingsCallback(GreetingsActivity activity){
        super(activity);
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String flag, BaseCallBackBean bean) {
        try {
            if("api/v1/greetings/select_sayhello".equals(flag)){
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().callback.animateBack();
                activityRef.get().handleResponse(new JSONObject(jsonUtils.toJson(bean)));
            }
            // The two flag checks are independent. Since the strings differ, at most one branch
            // runs per call.
            if("api/v1/greetings/chooseHello".equals(flag)){
                activityRef.get().dialog.dismiss();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int code, String flag) {
        if("api/v1/greetings/select_sayhello".equals(flag)){
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().callback.animateBack();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(),1000);
        }
        // chooseHello failures only close the dialog; the refresh state is left alone.
        if("api/v1/greetings/chooseHello".equals(flag)){
            activityRef.get().dialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(),1000);
        }
    }
}
