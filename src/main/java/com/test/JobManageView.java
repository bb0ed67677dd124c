/*
 * Handles the position-management list response for JobManagePartTime. Both outcomes dismiss the
 * loading dialog and stop swipeRefresh. On success the footer pull callback is also released and
 * the response goes to onListLoaded; on failure the error is toasted through the fragment's
 * activity.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.fragment.JobManagePartTime;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for JobManagePartTime: shows the company's part-time postings.
 */
public class JobManageView extends BaseModel<JobManagePartTime> {

    public JobManageView(JobManagePartTime fragment) {
        super(fragment);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/companypositionmanagement/positionmanagementlist".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().swipeRefresh.setRefreshing(false);
            activityRef.get().pullCallback.release();
            try {
                // The full bean is converted through jsonUtils into a JSONObject; if the parse
                // fails, it is only logged and onListLoaded is never called.
                activityRef.get().onListLoaded(new JSONObject(jsonUtils.toJson(bean)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/companypositionmanagement/positionmanagementlist".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().swipeRefresh.setRefreshing(false);
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), e.getMessage(), 1000);
        }
    }
}
