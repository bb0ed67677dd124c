/*
 * Passes the data array of a matching-job response to SearchJobsActivity's showJobs. Failures of
 * the matching-job or hot-name request show the error message, and other urls are ignored.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.SearchJobsActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Model for SearchJobsActivity: hands the jobs matching the typed keyword to the activity.
 */
public class SearchJobsPresenter2 extends BaseModel<SearchJobsActivity> {

    public SearchJobsPresenter2(SearchJobsActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/joblist/matchingjob".equals(url)) {
            try {
                // Data that is not an array throws. The stack trace is printed and showJobs is not
                // called.
                activityRef.get().showJobs(new JSONArray(jsonUtils.toJson(bean.data)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        // A hot-name failure is shown here, though onSuccess ignores that url.
        if ("api/v1/joblist/matchingjob".equals(url) || "api/v1/homepage/rjobname".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
