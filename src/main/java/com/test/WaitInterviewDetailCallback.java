/*
 * Fills the interview detail screen from the z_details response and closes the screen when the
 * chat information request succeeds. fillDetail parses the data object and keeps each value in a
 * public field as well as writing it to a text view. Every success or error first dismisses the
 * loading dialog. Errors for either tag show the exception message for 1500 ms.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.WaitInterviewDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitInterviewDetailCallback extends BaseModel<WaitInterviewDetailActivity> {
    public String recruiterUid;
    public String jobSeekerUid;
    public String jobId;
    public String username;
    public String jobName;
    public String maxSalary;
    public String minSalary;
    public long interviewTime;
    public String address;
    public String cityName;
    /**
     * The pattern has minute precision and formats in the default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public WaitInterviewDetailCallback(WaitInterviewDetailActivity activity) {
        super(activity);
    }

    public void fillDetail(BaseCallBackBean result) {
        try {
            JSONObject obj = new JSONObject(jsonUtils.toJson(result.data));
            // optInt gives 0 for a missing or non-numeric key, so absent ids become the string "0"
            // rather than null.
            recruiterUid = String.valueOf(obj.optInt("recruiter_uid"));
            jobSeekerUid = String.valueOf(obj.optInt("job_seeker_uid"));
            jobId = String.valueOf(obj.optInt("job_id"));
            // optString gives an empty string for a missing key, so the heading then shows no
            // name.
            username = obj.optString("username");
            activityRef.get().usernameText.setText("与" + username + "的面试");
            jobName = obj.optString("job_name");
            activityRef.get().jobNameText.setText(jobName);
            minSalary = String.valueOf(obj.optInt("min"));
            maxSalary = String.valueOf(obj.optInt("max"));
            // Max is passed before min, and SalaryFormatter.formatSalary builds the text from the
            // two strings.
            activityRef.get().salaryText.setText(SalaryFormatter.formatSalary(maxSalary, minSalary));
            interviewTime = obj.optLong("interview_time");
            // interview_time is in seconds and Date needs milliseconds. For example, 1,000,000
            // becomes 1,000,000,000 ms. A missing value gives 0, which formats as the epoch.
            activityRef.get().timeText.setText(dateFormat.format(new Date(interviewTime * 1000)));
            address = obj.optString("address");
            cityName = obj.optString("city_name");
            // The city name is joined directly to the address, with no separator and with a
            // trailing space.
            activityRef.get().addressText.setText(cityName + address + " ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean result) throws JSONException {
        activityRef.get().loadingDialog.dismiss();

        if ("api/v1/interview/z_details".equals(tag)) {
            fillDetail(result);
        }
        if ("api/v1/chat/information".equals(tag)) {
            // A chat information success closes the screen without reading result or cscode.
            activityRef.get().finish();
        }
    }

    @Override
    public void onError(Throwable error, int status, String tag) {
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/interview/z_details".equals(tag)) {
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1500);
        }
        if ("api/v1/chat/information".equals(tag)) {
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1500);
        }
    }

    @Override
    public void onStart() {

    }
}
