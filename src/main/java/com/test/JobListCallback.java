/*
 * Fills the job selection screen from the select-job response. The data is a JSON array parsed
 * into InputJobBean items, and one job_item row per job, showing its name, is appended to the
 * activity's content layout. Errors on this request only show the message.
 */
package com.test;

import android.view.View;
import android.widget.TextView;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.InputJobBean;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import com.google.gson.reflect.TypeToken;

public class JobListCallback extends BaseModel<InputJobActivity> {
    /**
     * The parsed list from the latest response, in the same order as the rows.
     */
    public ArrayList<InputJobBean> jobs ;
    public JobListCallback(InputJobActivity tActivity) {
        super(tActivity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiName, BaseCallBackBean t) {
        if ("api/v1/joblist/selectjob".equals(apiName)){
            showJobs(t);
        }
    }

    @Override
    public void onError(Throwable e, int errorNo, String apiName) {
        if ("api/v1/joblist/selectjob".equals(apiName)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
    public void showJobs(BaseCallBackBean t){
        try {
            // If data is not a JSON array this throws JSONException, which is logged, and no rows
            // are added.
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(t.data));
            jobs = jsonUtils.fromJson(jsonArray.toString(),
                    new TypeToken<ArrayList<InputJobBean>>() {
                    }.getType());
            // Rows are appended without clearing contentLayout, so each successful response adds
            // to what is already shown; an empty array adds none.
            for (int i = 0; i < jobs.size(); i++) {
                View view =  View.inflate(activityRef.get(), R.layout.job_item, null);
                TextView job_tv_item = view.findViewById(R.id.job_tv_item);
                job_tv_item.setText(jobs.get(i).job_name);
                activityRef.get().contentLayout.addView(view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
