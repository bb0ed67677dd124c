/*
 * Handles the position-management list response for JobManageFullTime. Both outcomes dismiss the
 * progress dialog and stop the refresh spinner. On success the footer pull is also released and
 * the response goes to handleResult; on failure the error is toasted through the fragment's
 * activity.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.fragment.JobManageFullTime;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for JobManageFullTime: shows the company's full-time postings.
 */
public class FullTimeJobManageView extends BaseModel<JobManageFullTime> {

    public FullTimeJobManageView(JobManageFullTime fragment) {
        super(fragment);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/companypositionmanagement/positionmanagementlist".equals(url)) {
            activityRef.get().progressDialog.dismiss();
            activityRef.get().srl.setRefreshing(false);
            activityRef.get().pullCallback.release();
            try {
                // The whole bean, not only its data, is turned into JSON text by jsonUtils and
                // parsed into a JSONObject. A JSONException is only logged, which leaves the list
                // unchanged.
                activityRef.get().handleResult(new JSONObject(jsonUtils.toJson(bean)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/companypositionmanagement/positionmanagementlist".equals(url)) {
            activityRef.get().progressDialog.dismiss();
            activityRef.get().srl.setRefreshing(false);
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), e.getMessage(), 1000);
        }
    }
}
