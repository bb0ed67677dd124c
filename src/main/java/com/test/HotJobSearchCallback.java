/*
 * Drives the hot job search screen from four requests, chosen by flag. A matching job response
 * fills shared id and name lists and switches between the result list and the empty tip. A hot job
 * names response inflates a clickable tag into the hot tags flow for each entry. A search history
 * response does the same for history entries, or shows historyTitle when there are none. Each tag
 * click opens HomeSearchActivity for a result with code 4004 and copies the name into the search
 * box.
 */
package com.test;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.CompanyHistoryBean;
import com.caltador.yuecai.bean.CompanyHotBean;
import com.caltador.yuecai.bean.HotJobSearchActivityBean;
import com.caltador.yuecai.ui.activity.HomeSearchActivity;
import com.caltador.yuecai.ui.activity.HotJobSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import com.google.gson.reflect.TypeToken;

public class HotJobSearchCallback extends BaseModel<HotJobSearchActivity> {
    /**
     * jobIds and jobNames are parallel, matched by index, and public so the screen can read them.
     * Nothing here clears them, so each matching job response adds to what earlier ones left.
     */
    public List<String> jobIds = new ArrayList<>();
    public List<String> jobNames = new ArrayList<>();
    /**
     * Holds the beans from the latest matching job response; each call replaces it.
     */
    ArrayList<HotJobSearchActivityBean> jobBeans;
    public HotJobSearchCallback(HotJobSearchActivity activity){
        super(activity);
    }
    public void showHotJobs(BaseCallBackBean bean){
        try {
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(bean.data));
            // Gson needs the TypeToken to build a list of HotJobSearchActivityBean; a bare
            // ArrayList class would give untyped maps. The data round-trips through JSONArray, so
            // data that is not an array throws JSONException.
            jobBeans = (ArrayList) jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<HotJobSearchActivityBean>>(){}.getType());
            // For example, two beans with ids 7 and 9 append "7" and "9" to jobIds and their names
            // to jobNames, then show the result list.
            if (jobBeans.size() > 0) {
                for (int i = 0;i<jobBeans.size();i++){
                    jobIds.add(String.valueOf(jobBeans.get(i).id));
                    jobNames.add(jobBeans.get(i ).job_name);
                }
                activityRef.get().resultList.setVisibility(View.VISIBLE);
                activityRef.get().emptyTip.setVisibility(View.GONE);
            } else {
                activityRef.get(). resultList.setVisibility(View.GONE);
                activityRef.get().emptyTip.setVisibility(View.VISIBLE);
            }
            // The progress bar and the hot tags scroll view are hidden in both cases, so the
            // results or the empty tip take their place.
            activityRef.get().progressBar.setVisibility(View.GONE);
            activityRef.get().scrollView.setVisibility(View.GONE);
            // Tells the result adapter its data changed, so the list redraws after the new entries
            // are appended.
            activityRef.get().resultAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds one tag view per hot job name entry. An empty list adds none, and existing tags are
     * kept.
     */
    public void showHotTags(BaseCallBackBean bean){
        try {
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(bean.data));
            final ArrayList<CompanyHotBean> companyHotBeans = (ArrayList<CompanyHotBean>) jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CompanyHotBean>>(){}.getType());
            if(companyHotBeans.size()>0){
                for(int i=0;i<companyHotBeans.size();i++){
                    // Inflating with attachToRoot false applies the flow layout's parameters
                    // without adding the view; addView below adds it exactly once.
                    TextView text = (TextView) activityRef.get().inflater.inflate(R.layout.search_tv, activityRef.get().hotTagsFlow, false);
                    // jobName and jobId are final copies, so each click listener keeps its own
                    // entry's values.
                    final  String jobName = companyHotBeans.get(i).job_name;
                    final String jobId =String.valueOf(companyHotBeans.get(i).job_id);
                    text.setText(jobName);
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activityRef.get(),HomeSearchActivity.class);
                            intent.putExtra("job_name",jobName);
                            intent.putExtra("job_id",jobId);
                            // Request code 4004 lets the screen recognise the result from
                            // HomeSearchActivity. The search box is filled after the start, with
                            // the cursor placed at the end of the name.
                            activityRef.get().startActivityForResult(intent,4004);
                            activityRef.get().searchInput.setText(jobName);
                            activityRef.get().searchInput.setSelection(jobName.length());
                        }
                    });
                    activityRef.get().hotTagsFlow.addView(text);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds clickable history tags styled with a white background and dark text. historyTitle is
     * hidden when there are entries and shown when there are none.
     */
    public void showSearchHistory(BaseCallBackBean bean){
        try {
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(bean.data));
            final ArrayList<CompanyHistoryBean> companyHistoryBeans = (ArrayList<CompanyHistoryBean>) jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CompanyHistoryBean>>(){}.getType());
            // names and ids are filled in the same loop, so index i in both refers to the same
            // history entry.
            final List<String> names  = new ArrayList<>();
            final List<String> ids = new ArrayList<>();
            for(int i = 0;i<companyHistoryBeans.size();i++){
                names.add(companyHistoryBeans.get(i).name);
                ids.add(String.valueOf(companyHistoryBeans.get(i).id));
            }
            if(names.size()>0){
                for(int i = 0;i<names.size();i++){
                    // Set on every iteration, but this has the same effect as setting it once
                    // before the loop.
                    activityRef.get().historyTitle.setVisibility(View.GONE);
                    TextView text = (TextView) activityRef.get().inflater.inflate(R.layout.search_tv, activityRef.get().historyFlow, false);
                    final String name = names.get(i);
                    final String id = ids.get(i);
                    text.setBackgroundResource(R.color.colorWhite);
                    text.setTextColor(activityRef.get().getResources().getColor(R.color.color_2B2B2B));
                    text.setText(name);
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activityRef.get(),HomeSearchActivity.class);
                            intent.putExtra("job_name",name);
                            intent.putExtra("job_id",id);
                            activityRef.get().startActivityForResult(intent,4004);
                            activityRef.get().searchInput.setText(name);
                            activityRef.get().searchInput.setSelection(name.length());
                        }
                    });
                    activityRef.get().historyFlow.addView(text);
                }
            }else{
                activityRef.get().historyTitle.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onStart() {

    }

    /**
     * Flags are checked one after another with separate ifs; each call matches at most one.
     */
    @Override
    public void onSuccess(String flag, BaseCallBackBean bean) {
        // The matching job response does not close the loading dialog.
        if("api/v1/joblist/matchingjob".equals(flag)){
            showHotJobs(bean);
        }
        if("api/v1/homepage/rjobname".equals(flag)){
            showHotTags(bean);
            // The scroll view is shown after the tags are added; showHotJobs hides it again when
            // results arrive.
            activityRef.get().scrollView.setVisibility(View.VISIBLE);
            activityRef.get().loadingDialog.dismiss();
        }
        // The dialog is closed before the tags are built, so a parse failure still leaves it
        // closed.
        if("api/v1/elitelist/history_search".equals(flag)){
            activityRef.get().loadingDialog.dismiss();
            showSearchHistory(bean);
        }
        // A cleanup success only closes the dialog; existing history tags are not removed here.
        if("api/v1/elitelist/cleanup".equals(flag)){
            activityRef.get().loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e, int code, String flag) {
        // Only history_search, rjobname and cleanup errors close the loading dialog; every error
        // shows its message for 1500 ms.
        if("api/v1/joblist/matchingjob".equals(flag)){
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(),1500);
        }
        if("api/v1/elitelist/history_search".equals(flag)){
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(),1500);
        }
        if("api/v1/homepage/rjobname".equals(flag)){
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(),1500);
        }
        if("api/v1/elitelist/cleanup".equals(flag)){
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(),1500);
            activityRef.get().loadingDialog.dismiss();
        }
    }
}
