/*
 * Handles the search-list response for SearchJobsListActivity. It stops the refresh spinner,
 * releases the pager, writes the server's total count and passes the page's data array to
 * showJobsList. A failure stops the spinner and shows the message.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.SearchJobsListActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Model for SearchJobsListActivity: shows one page of jobs for the chosen job name and the total.
 */
public class SearchJobsListPresenter2 extends BaseModel<SearchJobsListActivity> {

    public SearchJobsListPresenter2(SearchJobsListActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        // The activity sends this path with leading spaces.
        if ("api/v1/joblist/searchlist".equals(url.trim())) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().pager.release();
            // bean.count is the total reported by the server, not the size of this page.
            activityRef.get().countTextView.setText(String.valueOf(bean.count));
            try {
                // Data that is not an array throws and is caught here. The count is already shown,
                // but showJobsList is not called.
                activityRef.get().showJobsList(new JSONArray(jsonUtils.toJson(bean.data)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        // Trimming here matches the spaced path just as onSuccess does.
        if ("api/v1/joblist/searchlist".equals(url.trim())) {
            activityRef.get().refreshLayout.setRefreshing(false);
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
