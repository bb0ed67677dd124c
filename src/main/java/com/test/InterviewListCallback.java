/*
 * Handles the interview list request for the interview list screen. Success and error both stop
 * the refresh spinner and release the pager. Success then hands the whole response, as JSON, to
 * handleListResult; error shows the message for 1.5 seconds.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.InterviewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 面试列表回调
 */
public class InterviewListCallback extends BaseModel<InterviewActivity> {

    public String id;

    public InterviewListCallback(InterviewActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiMethod, BaseCallBackBean baseCallBackBean) throws JSONException {
        try {
            if ("api/v1/interview/z_list".equals(apiMethod)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().pageHelper.onRelease();

                activityRef.get().handleListResult(
                        new JSONObject(jsonUtils.toJson(baseCallBackBean)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, int cscode, String apiMethod) {
        if ("api/v1/interview/z_list".equals(apiMethod)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().pageHelper.onRelease();

            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1500);
        }
    }

    @Override
    public void onStart() {

    }
}
