/*
 * Fills the job search screen with popular and history tags and handles clearing the history. Each
 * list response is turned back into JSON text and parsed by Gson into a bean list. Each entry
 * becomes one inflated TextView in a flow container. Tapping a tag returns its name as the
 * "job_name" extra with result code 300 and finishes the screen. Paths are checked with separate
 * ifs, and each one closes the loading dialog; after a successful clear, the activity's
 * loadSearchHistory is called.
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
import com.caltador.yuecai.ui.activity.JobSearchActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import com.google.gson.reflect.TypeToken;

/**
 * 搜索
 */
public class JobSearchCallback extends BaseModel<JobSearchActivity> {

    public JobSearchCallback(JobSearchActivity mActivity) {
        super(mActivity);
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String urlPath, BaseCallBackBean response) throws JSONException {
        if ("api/v1/homepage/jobname".equals(urlPath)){
            activityRef.get().loadingDialog.dismiss();//隐藏
            // Popular tags are drawn without checking cscode, unlike the history and clear paths.
            showPopularSearch(response);//搜索热显全部
        }
        if ("api/v1/elitelist/history_search".equals(urlPath)){
            activityRef.get().loadingDialog.dismiss();//隐藏
            // A non-zero code closes the dialog but keeps whatever history tags were already
            // shown.
            if (response.cscode==0){
                showHistorySearch(response);//搜索展示历史搜索
            }
        }
        if ("api/v1/elitelist/cleanup".equals(urlPath)){
            activityRef.get().loadingDialog.dismiss();//隐藏
            if (response.cscode==0){
                ToastUtil.showToastAndLogDuration(MyApplication.instance,"删除成功！",1000);
                // After the success toast, the activity's loadSearchHistory is called to fetch the
                // list again.
                activityRef.get().loadSearchHistory();
            }
        }

    }

    /**
     * 搜索展示热门搜索
     */
    public void showPopularSearch(BaseCallBackBean response){
        try{
            // Parsing as a JSONArray first means data that is not an array throws here; the catch
            // below then leaves the tags untouched.
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(response.data));
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // PopularSearchBeen objects.
            ArrayList<PopularSearchBeen> searchBeen = (ArrayList<PopularSearchBeen>) jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<PopularSearchBeen>>(){}.getType());
                //先去掉所有子元素，再添加。
                activityRef.get().searchTagsFlow.removeAllViews();
                // Because the container was cleared first, a repeated response replaces the tags
                // instead of adding to them; an empty list leaves it empty.
                if (searchBeen.size() > 0){
                    for (int i = 0; i < searchBeen.size(); i++) {
                        // Inflated with attachToRoot false so the view takes the container's
                        // layout params but is added only by the addView call below.
                        final TextView tagItemView= (TextView) activityRef.get().inflater.inflate(R.layout.activity_popular_search, activityRef.get().searchTagsFlow, false);
                        tagItemView.setText(searchBeen.get(i).job_name);
                        // The index is copied into a final local so that each listener captures
                        // its own position.
                        final int finalI = i;
                        tagItemView.setOnClickListener(v -> {
                            returnPopularJob(searchBeen,finalI,v);
                        });
                        activityRef.get().searchTagsFlow.addView(tagItemView);
                    }
                }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends back the tapped entry's job_name under the "job_name" key with result code 300 and
     * closes the search screen.
     */
    private void returnPopularJob(ArrayList<PopularSearchBeen> searchBeen, int i, View v){
        String jobKey=searchBeen.get(i).job_name;
        Intent intent = new Intent();
        intent.putExtra("job_name", jobKey);
        activityRef.get().setResult(300, intent);
        activityRef.get().finish();
    }


    /**搜索结果显示历史搜索记录
     */
    public void showHistorySearch(BaseCallBackBean response){
        try{
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(response.data));
            ArrayList<HistorySearchBeen> searchBeen = (ArrayList<HistorySearchBeen>) jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<HistorySearchBeen>>(){}.getType());
                activityRef.get().searchTagsFlowTwo.removeAllViews();
                // A non-empty list shows the container; an empty one shows historyText instead.
                if (searchBeen.size() > 0){
                    activityRef.get().searchTagsFlowTwo.setVisibility(View.VISIBLE);
                    for (int i = 0; i < searchBeen.size(); i++) {
                        final TextView tagItemView= (TextView) activityRef.get().inflater.inflate(R.layout.activity_popular_search, activityRef.get().searchTagsFlowTwo, false);
                        tagItemView.setText(searchBeen.get(i).name);
                        final int finalI = i;
                        tagItemView.setOnClickListener(v -> {
                            returnHistoryJob(searchBeen,finalI,v);
                        });
                        activityRef.get().searchTagsFlowTwo.addView(tagItemView);
                    }

                }else{
                    activityRef.get().historyText.setVisibility(View.VISIBLE);
                }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**返回搜索历史职位
     */
    private void returnHistoryJob(ArrayList<HistorySearchBeen> searchBeen, int i, View v ){
        // History entries use their name field, but the result is returned under the same
        // "job_name" key and code 300 as popular tags.
        String jobKey=searchBeen.get(i).name;
        Intent intent = new Intent();
        intent.putExtra("job_name", jobKey);
        activityRef.get().setResult(300, intent);
        activityRef.get().finish();
    }


    @Override
    public void onError(Throwable throwable, int statusCode, String urlPath) {
        if ("api/v1/homepage/jobname".equals(urlPath)){
            ToastUtil.showToastAndLogDuration(MyApplication.instance,throwable.getMessage(),1000);
            activityRef.get().loadingDialog.dismiss();//隐藏
        }
        if ("api/v1/elitelist/history_search".equals(urlPath)){
            ToastUtil.showToastAndLogDuration(MyApplication.instance,throwable.getMessage(),1000);
            activityRef.get().loadingDialog.dismiss();//隐藏
        }
        if ("api/v1/elitelist/cleanup".equals(urlPath)){
            // The clear path toasts with the activity context for 1500 ms, while the other two use
            // the application instance for 1000 ms.
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(),1500);
            activityRef.get().loadingDialog.dismiss();//隐藏
        }
    }


}
