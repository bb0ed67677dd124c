/*
 * Drives the job search screen from several server responses. A matchingjob response is taken only
 * while the activity's searchMode is 0, and it either lists matching jobs or shows the empty
 * state. rjobname and jobname responses add clickable suggestion tags, and history_search rebuilds
 * the history tags. A cleanup response requests history_search again so the cleared list is shown.
 * Clicking any tag ends the screen with result code 4004 and the chosen job_name and job_id as
 * extras.
 */
package com.test;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.CompanyHistoryBean;
import com.caltador.yuecai.bean.CompanyHotBean;
import com.caltador.yuecai.bean.JobBeanOne;
import com.caltador.yuecai.ui.activity.CompanySearchActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import com.google.gson.reflect.TypeToken;

public class CompanySearchCallback extends BaseModel<CompanySearchActivity> {


    public CompanySearchCallback(CompanySearchActivity activity) {
        super(activity);
    }
    /**
     * These are parallel lists: entry i of jobIds and jobNames describes the same matched job.
     * fillMatchingJobs appends to both on every call.
     */
    public List<String> jobIds = new ArrayList<>();
    public List<String> jobNames = new ArrayList<>();
    /**
     * Holds the most recent matchingjob result.
     */
    ArrayList<JobBeanOne> jobList;

    @Override
    public void onStart() {

    }


    /**
     * Converts bean.data to ArrayList<JobBeanOne>, records the ids and names, and toggles between
     * the results list and the empty-state views. The progress bar is hidden and resultAdapter
     * notified in both cases. A JSONException shows the empty state instead.
     */
    public void fillMatchingJobs(BaseCallBackBean bean) {
        try {
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(bean.data));
            // The anonymous TypeToken subclass keeps the generic element type so jsonUtils can
            // build JobBeanOne items.
            Type type = new TypeToken<ArrayList<JobBeanOne>>() {
            }.getType();
            //json数组转换成jobList
            jobList = jsonUtils.fromJson(jsonArray.toString(), type);
            if (jobList.size() > 0) {
                for (int i = 0; i < jobList.size(); i++) {
                    jobIds.add(String.valueOf(jobList.get(i).id));
                    jobNames.add(jobList.get(i).job_name);
                }
                activityRef.get().resultList.setVisibility(View.VISIBLE);
                activityRef.get().jobText.setVisibility(View.GONE);
                activityRef.get(). contentLayout.setVisibility(View.GONE);
            } else {
                activityRef.get().contentLayout.setVisibility(View.VISIBLE);
                activityRef.get().resultList.setVisibility(View.GONE);
                activityRef.get(). jobText.setVisibility(View.VISIBLE);
            }
            activityRef.get(). progressBar.setVisibility(View.GONE);
            activityRef.get().  resultAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            activityRef.get().progressBar.setVisibility(View.GONE);
            activityRef.get().resultList.setVisibility(View.GONE);
            activityRef.get().contentLayout.setVisibility(View.VISIBLE);
            activityRef.get().jobText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each entry becomes one inflated search_tv view. It is inflated with attachToRoot false so
     * that addView below adds it exactly once.
     */
    public void fillHotTags(BaseCallBackBean bean) {
        try {
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(bean.data));
            Type type = new TypeToken<ArrayList<CompanyHotBean>>() {
            }.getType();
            //json数组转换成hotList
            ArrayList<CompanyHotBean> hotList  = jsonUtils.fromJson(jsonArray.toString(), type);

            // Tags are appended without clearing hotTagsLayout, so each rjobname or jobname
            // response adds to what is already there.
            if (hotList.size() > 0) {
                TextView textView;
                for (int i = 0; i < hotList.size(); i++) {
                    textView = (TextView) activityRef.get().inflater.inflate(R.layout.search_tv, activityRef.get().hotTagsLayout, false);
                    // The finals capture this entry's name and id for the click handler; job_id is
                    // sent as a string.
                    final String jobName = hotList.get(i).job_name;
                    final String jobId = String.valueOf(hotList.get(i).job_id);
                    textView.setText(jobName);
                    textView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("job_name", jobName);
                            intent.putExtra("job_id", jobId);
                            Log.i("job_name,job_id", jobName + "-----" + jobId);
                            // The calling screen receives result code 4004 with job_name and
                            // job_id.
                            activityRef.get(). setResult(4004, intent);
                            activityRef.get(). finish();
                        }
                    });
                    activityRef.get().hotTagsLayout.addView(textView);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds history tags with a white background and dark text, each returning its job the same
     * way the hot tags do. The local jobNames and jobIds hide the fields of the same name, so
     * history never touches the matching results.
     */
    public void fillHistory(BaseCallBackBean bean) {
        try {
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(bean.data));
            Type type = new TypeToken<ArrayList<CompanyHistoryBean>>() {
            }.getType();
            //json数组转换成history_names
            ArrayList<CompanyHistoryBean> history_names  = jsonUtils.fromJson(jsonArray.toString(), type);
            List<String> jobNames = new ArrayList<>();
            List<String> jobIds = new ArrayList<>();
            for (int i = 0; i < history_names.size(); i++) {
                jobNames.add(history_names.get(i).name);
                jobIds.add(String.valueOf(history_names.get(i).job_id));
            }
            // With entries present, the title is hidden and historyLayout shown; both are set
            // again with the same value on every iteration.
            if (jobNames.size() > 0) {
                for (int i = 0; i < jobNames.size(); i++) {
                    activityRef.get(). historyTitle.setVisibility(View.GONE);
                    TextView textView = (TextView) activityRef.get().inflater.inflate(R.layout.search_tv, activityRef.get().historyTagsLayout, false);
                    final String jobName = jobNames.get(i);
                    final String jobId = jobIds.get(i);
                    textView.setBackgroundResource(R.color.colorWhite);
                    textView.setTextColor(activityRef.get().getResources().getColor(R.color.color_2B2B2B));
                    textView.setText(jobName);
                    textView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("job_name", jobName);
                            intent.putExtra("job_id", jobId);
                            Log.i("job_name,job_id", jobName + "-----" + jobId);
                            activityRef.get(). setResult(4004, intent);
                            activityRef.get(). finish();
                        }
                    });
                    activityRef.get(). historyTagsLayout.addView(textView);
                    activityRef.get(). historyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty history hides the section, clears the tag views, and shows the history
                // title.
                activityRef.get().  historyLayout.setVisibility(View.GONE);
                activityRef.get(). historyTagsLayout.removeAllViews();
                activityRef.get(). historyTagsLayout.setVisibility(View.GONE);
                activityRef.get(). historyTitle.setVisibility(View.VISIBLE);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccess(String apiPath, BaseCallBackBean bean) {
        // matchingjob results are dropped unless searchMode is 0.
        if ("api/v1/joblist/matchingjob".equals(apiPath) && activityRef.get().searchMode == 0) {
            //模糊匹配项目
            fillMatchingJobs(bean);
        }
        if ("api/v1/homepage/rjobname".equals(apiPath)) {
            //推荐搜索标签
            fillHotTags(bean);
            activityRef.get(). contentLayout.setVisibility(View.VISIBLE);
            activityRef.get(). loadingDialog.dismiss();
        }
        if ("api/v1/homepage/jobname".equals(apiPath)) {
            //热门搜索标签
            fillHotTags(bean);
            activityRef.get(). contentLayout.setVisibility(View.VISIBLE);
            activityRef.get(). loadingDialog.dismiss();
        }
        if ("api/v1/elitelist/history_search".equals(apiPath)) {
            //搜索记录
            activityRef.get(). historyTagsLayout.removeAllViews();
            fillHistory(bean);
            activityRef.get(). loadingDialog.dismiss();
        }
        // The follow-up history_search reply passes through the branch above, which clears the
        // tags and dismisses the loading dialog.
        if ("api/v1/elitelist/cleanup".equals(apiPath)) {
            //清空历史记录后重新加载搜索记录
            HashMap<String, String> params = new HashMap<>();
            ((CompanySearchPresenter) activityRef.get().presenter).request(params, "api/v1/elitelist/history_search");
        }

    }

    @Override
    public void onError(Throwable e, int code, String apiPath) {
        // Only the progress bar is reset here; the loading dialog is not touched on this path.
        if ("api/v1/joblist/matchingjob".equals(apiPath)) {
            activityRef.get().progressBar.setVisibility(View.GONE);
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
        if ("api/v1/elitelist/history_search".equals(apiPath)) {
            activityRef.get(). loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
        if ("api/v1/homepage/rjobname".equals(apiPath)) {
            activityRef.get(). loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
        if ("api/v1/homepage/jobname".equals(apiPath)) {
            activityRef.get(). loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
        if ("api/v1/elitelist/cleanup".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
            activityRef.get(). loadingDialog.dismiss();
        }
    }

}
