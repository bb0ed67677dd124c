/*
 * Handles the recruiter evaluation list reply: it stops the pull-to-refresh spinner and plays the
 * request callback's back animation. It then passes the whole response as JSON to the activity and
 * finally calls the onEvaluateLoaded hook, which is empty here. An error on that path shows a 1500
 * ms toast.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.CompanyEvaluationActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyEvaluationPresenter2 extends BaseModel<CompanyEvaluationActivity> {
    public CompanyEvaluationPresenter2(CompanyEvaluationActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean data) {
        if ("api/v1/evaluate/recruiterevaluatelist".equals(apiPath)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().requestCallback.animateBack();
            try {
                // The whole bean is serialized here, not only its data field, so the activity gets
                // cscode along with the payload.
                JSONObject out = new JSONObject(jsonUtils.toJson(data));
                activityRef.get().onEvaluateResult(out);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            onEvaluateLoaded(data);
        }

    }

    @Override
    public void onError(Throwable e, int code, String apiPath) {
        if ("api/v1/evaluate/recruiterevaluatelist".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
    }

    @Override
    public void release() {

    }

    public void onEvaluateLoaded(BaseCallBackBean data) {

    }
}
