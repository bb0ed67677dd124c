/*
 * Turns SearchJobActivity's responses into views. A matching-job response appends ids and names to
 * two parallel lists, shows either the list or the no-job text, and notifies the activity's
 * adapter. The hot-name response inflates one clickable tag per name and reveals the scroll view.
 * The history response builds restyled tags in the history layout. The cleanup response empties
 * that layout. Each tag's click opens HomeSearchActivity with that tag's name and id.
 */
package com.test;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.CompanyHistoryBean;
import com.caltador.yuecai.bean.CompanyHotBean;
import com.caltador.yuecai.bean.JobBeanOne;
import com.caltador.yuecai.ui.activity.HomeSearchActivity;
import com.caltador.yuecai.ui.activity.SearchJobActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for SearchJobActivity: matching job names, hot tags, search history and history cleanup.
 */
public class SearchJobPresenter2 extends BaseModel<SearchJobActivity> {
    /**
     * Filled in step, index for index; the activity clears both before each matching request.
     */
    public List<String> jobIds = new ArrayList<>();
    public List<String> jobNames = new ArrayList<>();

    public SearchJobPresenter2(SearchJobActivity activity) {
        super(activity);
    }

    /**
     * Fills the lists and switches the visible views for one matching-job response.
     */
    public void showMatchingJobs(BaseCallBackBean bean) {
        ArrayList<JobBeanOne> jobBeans = jsonUtils.fromJson(jsonUtils.toJson(bean.data), new TypeToken<ArrayList<JobBeanOne>>() {
        }.getType());
        // Entries are appended, never cleared here, and each index takes its id and name from the
        // same bean.
        for (int i = 0; i < jobBeans.size(); i++) {
            jobIds.add(String.valueOf(jobBeans.get(i).id));
            jobNames.add(jobBeans.get(i).job_name);
        }
        // An empty result shows the "no job" text instead of the list.
        if (jobBeans.size() > 0) {
            activityRef.get().listView.setVisibility(View.VISIBLE);
            activityRef.get().jobTextView.setVisibility(View.GONE);
        } else {
            activityRef.get().listView.setVisibility(View.GONE);
            activityRef.get().jobTextView.setVisibility(View.VISIBLE);
        }
        // The progress bar and the scroll view that the hot-name response reveals are hidden, so
        // the matches take their place.
        activityRef.get().progressBar.setVisibility(View.GONE);
        activityRef.get().scrollView.setVisibility(View.GONE);
        activityRef.get().adapter.notifyDataSetChanged();
    }

    public void showHotTags(BaseCallBackBean bean) {
        ArrayList<CompanyHotBean> hotBeans = jsonUtils.fromJson(jsonUtils.toJson(bean.data), new TypeToken<ArrayList<CompanyHotBean>>() {
        }.getType());
        for (int i = 0; i < hotBeans.size(); i++) {
            // Passing the parent with false gives the tag the parent's layout params without
            // attaching it. The addView below attaches it.
            TextView text = (TextView) activityRef.get().inflater.inflate(R.layout.search_tv, activityRef.get().hotTagsLayout, false);
            text.setText(hotBeans.get(i).job_name);
            // Each tag gets its own listener holding that tag's name and id. A numeric id becomes
            // a string.
            text.setOnClickListener(new TagClick(hotBeans.get(i).job_name, String.valueOf(hotBeans.get(i).job_id)));
            // Tags are added after any already in the layout.
            activityRef.get().hotTagsLayout.addView(text);
        }
    }

    public void showSearchHistory(BaseCallBackBean bean) {
        ArrayList<CompanyHistoryBean> historyBeans = jsonUtils.fromJson(jsonUtils.toJson(bean.data), new TypeToken<ArrayList<CompanyHistoryBean>>() {
        }.getType());
        // The title is shown only when there is no history.
        activityRef.get().historyTitle.setVisibility(historyBeans.size() > 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < historyBeans.size(); i++) {
            TextView text = (TextView) activityRef.get().inflater.inflate(R.layout.search_tv, activityRef.get().historyTagsLayout, false);
            // History tags reuse the search_tv layout but get a white background and dark text,
            // which sets them apart from hot tags.
            text.setBackgroundResource(R.color.colorWhite);
            text.setTextColor(activityRef.get().getResources().getColor(R.color.color_2B2B2B));
            text.setText(historyBeans.get(i).name);
            text.setOnClickListener(new TagClick(historyBeans.get(i).name, String.valueOf(historyBeans.get(i).id)));
            activityRef.get().historyTagsLayout.addView(text);
        }
    }

    /**
     * Opens the search result for a tag, with request code 4004 so the tags reload on return.
     */
    private class TagClick implements View.OnClickListener {
        /**
         * These two fields are the extras the tag passes on click. Both are fixed when the tag is
         * built.
         */
        private final String jobName;
        private final String jobId;

        TagClick(String jobName, String jobId) {
            this.jobName = jobName;
            this.jobId = jobId;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activityRef.get(), HomeSearchActivity.class);
            // Both extras are strings, including the id.
            intent.putExtra("job_name", jobName);
            intent.putExtra("job_id", jobId);
            activityRef.get().startActivityForResult(intent, 4004);
        }
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/joblist/matchingjob".equals(url)) {
            // Unlike the other three responses, this one does not close the loading dialog.
            showMatchingJobs(bean);
        }
        if ("api/v1/homepage/rjobname".equals(url)) {
            showHotTags(bean);
            activityRef.get().scrollView.setVisibility(View.VISIBLE);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/elitelist/history_search".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            showSearchHistory(bean);
        }
        if ("api/v1/elitelist/cleanup".equals(url)) {
            // The history request sent right after cleanup rebuilds the history tags.
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().historyTagsLayout.removeAllViews();
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        // A failed matching-job request only shows the message. Failures of all urls do that, for
        // 1500 rather than 1000.
        if ("api/v1/elitelist/history_search".equals(url) || "api/v1/elitelist/cleanup".equals(url)
                || "api/v1/homepage/rjobname".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
        }
        ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
    }
}
