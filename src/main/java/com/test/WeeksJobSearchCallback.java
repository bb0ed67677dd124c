/*
 * Handles three requests for the job search screen: popular job names, search history and clearing
 * the history. Popular names and history entries are each parsed into a bean list and drawn as tag
 * TextViews inflated from the same layout. A click on a tag opens SearchJobsListActivity with that
 * entry's job_id and name. A successful cleanup shows a toast and then calls the screen's
 * loadHistory.
 */
package com.test;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.HistorySearchBeen;
import com.caltador.yuecai.bean.PopularSearchBeen;
import com.caltador.yuecai.ui.activity.SearchJobsListActivity;
import com.caltador.yuecai.ui.activity.WeeksJobSearchActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import com.google.gson.reflect.TypeToken;

public class WeeksJobSearchCallback extends BaseModel<WeeksJobSearchActivity> {
    public WeeksJobSearchCallback(WeeksJobSearchActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean result) throws JSONException {
        // Popular names are shown without a cscode check, unlike the two history branches, which
        // act only on cscode 0.
        if ("api/v1/homepage/rjobname".equals(tag)) {
            activityRef.get().loadingDialog.dismiss();
            showPopularSearch(result);
        }
        if ("api/v1/elitelist/history_search".equals(tag)) {
            activityRef.get().loadingDialog.dismiss();
            // A non-zero cscode leaves the previous history tags in place and shows nothing.
            if (result.cscode == 0) {
                showHistory(result);
            }
        }
        if ("api/v1/elitelist/cleanup".equals(tag)) {
            activityRef.get().loadingDialog.dismiss();
            if (result.cscode == 0) {
                ToastUtil.showToastAndLogDuration(MyApplication.instance, "删除成功！", 1000);
                activityRef.get().loadHistory();
            }
        }
    }

    @Override
    public void onError(Throwable error, int status, String tag) {
        if ("api/v1/homepage/rjobname".equals(tag)) {
            // Error toasts for the first two tags use the application context and last 1000 ms;
            // the dialog is dismissed afterwards.
            ToastUtil.showToastAndLogDuration(MyApplication.instance, error.getMessage(), 1000);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/elitelist/history_search".equals(tag)) {
            ToastUtil.showToastAndLogDuration(MyApplication.instance, error.getMessage(), 1000);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/elitelist/cleanup".equals(tag)) {
            // The cleanup error uses the activity as context and shows for 1500 ms instead.
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1500);
            activityRef.get().loadingDialog.dismiss();
        }
    }

    public void showPopularSearch(BaseCallBackBean result) {
        try {
            // result.data is serialized, parsed as a JSONArray (so it must be an array), then
            // turned back into a string for the typed fromJson call, whose TypeToken keeps the
            // element type.
            JSONArray array = new JSONArray(jsonUtils.toJson(result.data));
            final ArrayList<PopularSearchBeen> list = jsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<PopularSearchBeen>>() {
            }.getType());
            // Existing tags are removed first, so each response replaces the set rather than
            // appending to it; an empty list leaves the container empty.
            activityRef.get().hotTags.removeAllViews();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // With attachToRoot false the view takes its layout params from hotTags but is
                    // added explicitly below.
                    final TextView tv = (TextView) activityRef.get().inflater.inflate(R.layout.activity_popular_search, activityRef.get().hotTags, false);
                    tv.setText(list.get(i).job_name);
                    // finalI copies the loop index because the lambda can only capture effectively
                    // final locals.
                    final int finalI = i;
                    tv.setOnClickListener(view -> openJobSearch(list, finalI, view));
                    activityRef.get().hotTags.addView(tv);
                }
            }
        } catch (Exception e) {
            // Any failure is printed and leaves whichever tags were already added.
            e.printStackTrace();
        }
    }

    /**
     * Popular entries start the list screen for a result with request code 100, while history
     * entries below start it without one.
     */
    private void openJobSearch(ArrayList<PopularSearchBeen> list, int position, View view) {
        Intent intent = new Intent(MyApplication.instance, SearchJobsListActivity.class);
        int job_id = list.get(position).job_id;
        String job_name = list.get(position).job_name;
        // job_id goes in as an int extra, so the receiver must read it with getIntExtra.
        intent.putExtra("job_id", job_id);
        intent.putExtra("job_name", job_name);
        activityRef.get().startActivityForResult(intent, 100);
    }

    public void showHistory(BaseCallBackBean result) {
        try {
            JSONArray array = new JSONArray(jsonUtils.toJson(result.data));
            final ArrayList<HistorySearchBeen> list = jsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<HistorySearchBeen>>() {
            }.getType());
            activityRef.get().historyTags.removeAllViews();
            // A non-empty history shows the tag container, and an empty one shows historyTitle
            // instead. Neither branch hides the other view, so visibility set by an earlier
            // response stays.
            if (list.size() > 0) {
                activityRef.get().historyTags.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    final TextView tv = (TextView) activityRef.get().inflater.inflate(R.layout.activity_popular_search, activityRef.get().historyTags, false);
                    // History entries use name where popular ones use job_name, but both are sent
                    // under the job_name extra.
                    tv.setText(list.get(i).name);
                    final int finalI = i;
                    tv.setOnClickListener(view -> openHistoryJob(list, finalI, view));
                    activityRef.get().historyTags.addView(tv);
                }
            } else {
                activityRef.get().historyTitle.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openHistoryJob(ArrayList<HistorySearchBeen> list, int position, View view) {
        Intent intent = new Intent(MyApplication.instance, SearchJobsListActivity.class);
        int job_id = list.get(position).job_id;
        String name = list.get(position).name;
        intent.putExtra("job_id", job_id);
        intent.putExtra("job_name", name);
        // Plain startActivity, so no result comes back to the search screen.
        activityRef.get().startActivity(intent);
    }
}
