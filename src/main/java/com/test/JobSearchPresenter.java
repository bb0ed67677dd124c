/*
 * Routes network responses for a weekend job-search screen by request tag and pushes parsed
 * results into the views of the activity held in activityRef. Matching-job results are appended to
 * the shared jobIds and jobNames lists, and the activity's result adapter is then told to redraw.
 * Hot job names and search history each become clickable tag views added to a flow container. A
 * tag click opens HomeSearchActivity for a result with request code 4004 and copies the name into
 * the search box. Errors show the exception message in a toast, and the history and cleanup tags
 * also dismiss the loading dialog.
 */
package com.test;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.CompanyHistoryBean;
import com.caltador.yuecai.bean.CompanyHotBean;
import com.caltador.yuecai.bean.weekendsSearchJobActivityBean;
import com.caltador.yuecai.ui.activity.HomeSearchActivity;
import com.caltador.yuecai.ui.activity.weekendsSearchJobActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import com.google.gson.reflect.TypeToken;

public class JobSearchPresenter  extends BaseModel<weekendsSearchJobActivity> {

    /**
     * Parallel to jobNames: index i of both lists describes the same job. This class only appends,
     * so each matching-job response adds to whatever earlier responses left.
     */
    public List<String> jobIds = new ArrayList<>();

    public List<String> jobNames = new ArrayList<>();

    /**
     * Holds the beans of the most recent matching-job response. It is replaced, not merged, on
     * each parse.
     */
    ArrayList<weekendsSearchJobActivityBean> jobList;
    public JobSearchPresenter (weekendsSearchJobActivity mymodelview) {
        super(mymodelview);
    }

    @Override
    public void release() {
    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean bean) {
        // These are separate ifs rather than else-if, but the tags are distinct strings, so at
        // most one branch runs per call.
        if ("api/v1/joblist/matchingjob".equals(tag)) {
            parseJobList(bean);
        }
        if ("api/v1/homepage/rjobname".equals(tag)) {
            // The tags are added before the scroll view is shown and the dialog closed, so the
            // container appears already filled.
            parseHotJobs(bean);
            activityRef.get().scrollView.setVisibility(View.VISIBLE);
            activityRef.get().loadingDialog.dismiss();
        }

        if ("api/v1/elitelist/history_search".equals(tag)) {
            activityRef.get().loadingDialog.dismiss();
            // The dialog is dismissed before parsing, so a parse failure, which is only logged,
            // still closes it.
            parseHistory(bean);
        }
        if ("api/v1/elitelist/cleanup".equals(tag)) {
            activityRef.get().loadingDialog.dismiss();
        }

    }

    @Override
    public void onError(Throwable ex, int errorno, String tag) {
        if ("api/v1/joblist/matchingjob".equals(tag)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1500);
        }

        if ("api/v1/elitelist/history_search".equals(tag)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1500);
        }

        if ("api/v1/homepage/rjobname".equals(tag)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1500);
        }
        if ("api/v1/elitelist/cleanup".equals(tag)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1500);
            activityRef.get().loadingDialog.dismiss();
        }

    }

    public void parseJobList(BaseCallBackBean bean) {
        try {
            // bean.data is serialized back to text and re-read as a JSONArray. If it is not an
            // array, the JSONException is only logged and every view stays as it was.
            JSONArray array = new JSONArray(jsonUtils.toJson(bean.data));
            jobList = (ArrayList) jsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<weekendsSearchJobActivityBean>>() {
            }.getType());
            // For example, a response with jobs whose ids are 7 and 9 appends "7" and "9" to
            // jobIds, because id + "" turns the number into a string. An empty response shows
            // jobText instead of the list. In both cases the progress bar and scroll view are
            // hidden and the adapter redraws.
            if (jobList.size() > 0) {
                for (int i = 0; i < jobList.size(); i++) {
                    jobIds.add(jobList.get(i).id + "");
                    jobNames.add(jobList.get(i).job_name);
                }
                activityRef.get().resultList.setVisibility(View.VISIBLE);
                activityRef.get().jobText.setVisibility(View.GONE);
            } else {
                activityRef.get().resultList.setVisibility(View.GONE);
                activityRef.get().jobText.setVisibility(View.VISIBLE);
            }
            activityRef.get().jobProgress.setVisibility(View.GONE);
            activityRef.get().scrollView.setVisibility(View.GONE);
            activityRef.get().resultAdapter.notifyDataSetChanged();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    //  获取热门职位
    public void parseHotJobs(BaseCallBackBean bean) {
        try {
            JSONArray array = new JSONArray(jsonUtils.toJson(bean.data));
            ArrayList<CompanyHotBean> companyHotBeans = (ArrayList<CompanyHotBean>) jsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<CompanyHotBean>>() {
            }.getType());
            if (companyHotBeans.size() > 0) {
                for (int i = 0; i < companyHotBeans.size(); i++) {
                    // Inflating with the flow as parent but attachToRoot false gives the tag the
                    // flow's layout params without attaching it. addView attaches it below.
                    TextView tagView = (TextView) activityRef.get().inflater.inflate(R.layout.search_tv, activityRef.get().searchFlow, false);
                    // These final copies are captured by the click listener, so each tag keeps its
                    // own name and id.
                    final String jobName = companyHotBeans.get(i).job_name;
                    final String jobId = companyHotBeans.get(i).job_id + "";
                    tagView.setText(jobName);
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activityRef.get(), HomeSearchActivity.class);
                            intent.putExtra("job_name", jobName);
                            intent.putExtra("job_id", jobId);
                            activityRef.get().startActivityForResult(intent, 4004);
                            activityRef.get().searchInput.setText(jobName);
                            // Places the cursor after the last character of the inserted name.
                            activityRef.get().searchInput.setSelection(jobName.length());
                        }
                    });
                    // Tags are appended to whatever the flow already holds.
                    activityRef.get().searchFlow.addView(tagView);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    //    搜索历史
public void parseHistory(BaseCallBackBean bean) {
    try {
        JSONArray array = new JSONArray(jsonUtils.toJson(bean.data));
        ArrayList<CompanyHistoryBean> list = (ArrayList<CompanyHistoryBean>) jsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<CompanyHistoryBean>>() {
        }.getType());
        // Names and ids are first gathered into parallel lists, with index i of each taken from
        // the same history entry.
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).name);
            ids.add(list.get(i).id + "");
        }
        // With at least one entry, the empty-history text is hidden and one tag per entry is
        // added. With none, only that text is shown.
        if (names.size() > 0) {
            for (int i = 0; i < names.size(); i++) {
                activityRef.get().historyText.setVisibility(View.GONE);
                TextView tagView = (TextView) activityRef.get().inflater.inflate(R.layout.search_tv, activityRef.get().searchFlowTwo, false);
                final String name = names.get(i);
                final String id = ids.get(i);
                // History tags override the inflated layout's look with a white background and a
                // dark text color.
                tagView.setBackgroundResource(R.color.colorWhite);
                tagView.setTextColor(activityRef.get().getResources().getColor(R.color.color_2B2B2B));
                tagView.setText(name);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activityRef.get(), HomeSearchActivity.class);
                        intent.putExtra("job_name", name);
                        intent.putExtra("job_id", id);
                        activityRef.get().startActivityForResult(intent, 4004);
                        activityRef.get().searchInput.setText(name);
                        activityRef.get().searchInput.setSelection(name.length());
                    }
                });
                activityRef.get().searchFlowTwo.addView(tagView);
            }
        } else {
            activityRef.get().historyText.setVisibility(View.VISIBLE);
        }
    } catch (JSONException ex) {
        ex.printStackTrace();
    }
}




}
