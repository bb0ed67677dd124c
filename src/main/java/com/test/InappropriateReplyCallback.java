/*
 * Handles the inappropriate-reply list request for its list screen. Success and error both stop
 * the pull-to-refresh spinner and release the pager before anything else. Success then hands the
 * whole response, serialized back to JSON, to the activity's list handler; error shows the message
 * as a toast.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.InappropriateReplyActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 不合适回复
 */
public class InappropriateReplyCallback extends BaseModel<InappropriateReplyActivity> {
    public InappropriateReplyCallback(InappropriateReplyActivity tActivity) {
        super(tActivity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiName, BaseCallBackBean t) {
        try {
            if ("api/v1/commonphrases/inappropriatelist".equals(apiName)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().pageHelper.onRelease();
                // The whole bean is serialized, not just its data, so handleListResult also
                // receives the status fields; a JSONException here is only logged.
                activityRef.get().handleListResult(new JSONObject(jsonUtils.toJson(t)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onError(Throwable e, int errorNo, String apiName) {
        if ("api/v1/commonphrases/inappropriatelist".equals(apiName)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().pageHelper.onRelease();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }

}
