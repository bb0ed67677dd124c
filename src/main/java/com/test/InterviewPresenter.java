/*
 * Backs PInterviewDetailActivity for two requests: loading the jobs an interview can be booked
 * for, and submitting the appointment. The job list is flattened into the parallel public arrays
 * jobNames and jobIds, which share indexes, and the activity's selectedJobIndex is pointed at the
 * entry matching its jobId. Both paths dismiss the activity's loading dialog, on success or error.
 */
package com.test;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.InterviewActivity;
import com.caltador.yuecai.ui.activity.PInterviewDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class InterviewPresenter extends BaseModel<PInterviewDetailActivity> {
    /**
     * Filled by the selectjob response; index i in jobNames and jobIds describes the same job, and
     * both stay null until that response arrives.
     */
    public String[] jobNames;
    public String[] jobIds;

    public InterviewPresenter(PInterviewDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) {
        if ("api/v1/interview/selectjob".equals(apiPath)) {
            try {
                JSONArray array = new JSONArray(jsonUtils.toJson(response.data));
                jobNames = new String[array.length()];
                jobIds = new String[array.length()];
                // If several entries share the activity's jobId, the last one wins; with no match,
                // selectedJobIndex keeps its prior value.
                for (int i = 0; i < array.length(); i++) {
                    String jobName = array.getJSONObject(i).optString("job_name");
                    int jobId = array.getJSONObject(i).optInt("job_id");
                    jobNames[i] = jobName;
                    jobIds[i] = String.valueOf(jobId);
                    if (activityRef.get().jobId != null && activityRef.get().jobId.equals(String.valueOf(jobId))) {
                        activityRef.get().selectedJobIndex = i;
                    }
                }
                Log.i("item", "" + activityRef.get().selectedJobIndex);
                activityRef.get().loadingDialog.dismiss();
                activityRef.get().contentLayout.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                // On a parse failure only the loading dialog is dismissed; the content layout is
                // not made visible here.
                e.printStackTrace();
                activityRef.get().loadingDialog.dismiss();
            }
        }
        if ("api/v1/interview/interview_appointment".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            // On cscode 0 the detail screen returns result code 100 and finishes, then
            // InterviewActivity is started from it; any other code keeps the screen open and
            // toasts the server message.
            if (response.cscode == 0) {
                Intent intent = new Intent();
                activityRef.get().setResult(100, intent);
                activityRef.get().finish();
                ToastUtil.showToastForDuration(MyApplication.instance, response.msg, 1500);
                Intent intent2 = new Intent(MyApplication.instance, InterviewActivity.class);
                activityRef.get().startActivity(intent2);
            } else {
                ToastUtil.showToastForDuration(MyApplication.instance, response.msg, 1500);
            }
        }
    }

    @Override
    public void onError(Throwable e, int type, String apiPath) {
        if ("api/v1/interview/selectjob".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(MyApplication.instance, e.getMessage(), 1500);
        }
        if ("api/v1/interview/interview_appointment".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(MyApplication.instance, e.getMessage(), 1500);
        }
    }

    @Override
    public void release() {

    }

}
