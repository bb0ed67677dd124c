/*
 * Relays the job seeker evaluation-list response to PerMoreEvaluateActivity. Both success and
 * error first stop the pull-to-refresh spinner and release the list animation. Success then hands
 * the whole response, re-serialized as a JSONObject, to showEvaluations, and error shows a toast.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PerMoreEvaluateActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluatePresenter extends BaseModel<PerMoreEvaluateActivity> {
    public EvaluatePresenter(PerMoreEvaluateActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) {
        if ("api/v1/evaluate/jobseeker_evaluatelist".equals(apiPath)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.releaseAnimate();
            try {
                // The entire response bean, not only its data, is turned into JSON; cscode is not
                // checked here.
                JSONObject object = new JSONObject(jsonUtils.toJson(response));
                activityRef.get().showEvaluations(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Called after display even when parsing failed; it does nothing here and can be
            // overridden.
            onEvaluateData(response);

        }
    }

    @Override
    public void onError(Throwable e, int type, String apiPath) {
        if ("api/v1/evaluate/jobseeker_evaluatelist".equals(apiPath)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.releaseAnimate();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);

        }
    }

    @Override
    public void release() {

    }

    public void onEvaluateData(BaseCallBackBean response) {

    }
}
