/*
 * Handles server responses for one interview's detail screen. It renders the q_details payload
 * into the screen's views, closes the screen with result code 100 after a successful
 * operationinterview call, and records the server clock from system_config. The q_details
 * rendering needs currentTime to choose between the evaluate and cancel labels for an agreed
 * interview. For that reason the last details response is kept in details and replayed through
 * onSuccess when system_config arrives, whichever of the two responses comes first. Failures on
 * the two interview paths dismiss the loading dialog and toast the throwable's message.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PersonInterviewDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewDetailsCallback extends BaseModel<PersonInterviewDetailsActivity> {
    /**
     * Renders the interview time to the minute with a 24-hour clock, in the device's default time
     * zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Set only by the system_config response; details read before it arrives are shown again once
     * it is there.
     */
    public long currentTime;
    /**
     * Last q_details response, kept so the system_config handler can render it again with the
     * server time; null until the first details response.
     */
    private BaseCallBackBean details;
    /**
     * Raw interview_time from the server, compared with currentTime without any scaling; 0 when
     * the key is missing.
     */
    public long interviewTime;
    /**
     * Public and set from jobintension_id on each successful render; 0 when the key is absent.
     */
    public int jobIntensionId;
    /**
     * State code from the last render. Codes 1 to 5 each get their own buttons and label; anything
     * else, including a missing key read as 0, falls to the last branch.
     */
    public int state;

    public InterviewDetailsCallback(PersonInterviewDetailsActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) throws JSONException {
        if ("api/v1/interview/q_details".equals(apiPath)) {
            // Stored before cscode is checked, so even an error response is what a later
            // system_config replays.
            details = response;
            // Dismissed before cscode is checked, so a server error clears the loading state and
            // shows the server message while the content stays hidden.
            activityRef.get().loadingDialog.dismiss();
            if (response.cscode == 0) {
                try {
                    activityRef.get().contentLayout.setVisibility(View.VISIBLE);
                    // Re-serializes response.data so it can be read with org.json's opt getters,
                    // which return defaults instead of throwing on missing keys.
                    JSONObject data = new JSONObject(jsonUtils.toJson(response.data));
                    // optInt yields 0 for a missing key, so the ids become "0" rather than null.
                    activityRef.get().jobSeekerId = String.valueOf(data.optInt("job_seeker_id"));
                    activityRef.get().recruiterId = String.valueOf(data.optInt("recruiter_id"));
                    state = data.optInt("state");
                    // The server value is multiplied by 1000 because Date takes milliseconds, e.g.
                    // 90 becomes 90000 ms; a missing key formats as the epoch.
                    String interviewTimeText = dateFormat.format(new Date(data.optLong("interview_time") * 1000));
                    interviewTime = data.optLong("interview_time", 0);
                    if (state == 1) {
                        activityRef.get().cancelButton.setVisibility(View.VISIBLE);
                        activityRef.get().agreeButton.setVisibility(View.VISIBLE);
                        activityRef.get().cancelButton.setText("拒绝");
                        activityRef.get().stateText.setText("待处理");
                    } else if (state == 2) {
                        activityRef.get().cancelButton.setVisibility(View.VISIBLE);
                        activityRef.get().agreeButton.setVisibility(View.GONE);
                        activityRef.get().stateText.setText("已同意");
                        // Before system_config arrives currentTime is 0, so any positive
                        // interviewTime takes the cancel branch; the replay then re-decides. E.g.
                        // currentTime 500 and interviewTime 400 give 评价, while currentTime 300
                        // gives 取消.
                        if (currentTime >= interviewTime) {
                            activityRef.get().cancelButton.setVisibility(View.VISIBLE);
                            activityRef.get().cancelButton.setText("评价");
                        } else {
                            activityRef.get().cancelButton.setVisibility(View.VISIBLE);
                            activityRef.get().cancelButton.setText("取消");
                        }
                    } else if (state == 3) {
                        activityRef.get().cancelButton.setVisibility(View.GONE);
                        activityRef.get().agreeButton.setVisibility(View.GONE);
                        activityRef.get().stateText.setText("已拒绝");
                    } else if (state == 4) {
                        // Only the cancelled state fills and shows the cancel reason block.
                        String cancelReason = data.optString("failure_cause");
                        activityRef.get().cancelLayout.setVisibility(View.VISIBLE);
                        activityRef.get().cancelText.setText(cancelReason);
                        activityRef.get().cancelButton.setVisibility(View.GONE);
                        activityRef.get().agreeButton.setVisibility(View.GONE);
                        activityRef.get().stateText.setText("已取消");
                    } else if (state == 5) {
                        activityRef.get().cancelButton.setVisibility(View.GONE);
                        activityRef.get().agreeButton.setVisibility(View.GONE);
                        activityRef.get().stateText.setText("已超时");
                    } else {
                        activityRef.get().cancelButton.setVisibility(View.GONE);
                        activityRef.get().agreeButton.setVisibility(View.GONE);
                        activityRef.get().stateText.setText("正常");
                    }
                    String recruiterName = data.optString("username");
                    jobIntensionId = data.optInt("jobintension_id");
                    activityRef.get().nameText.setText(recruiterName);
                    String jobName = data.optString("job_name");
                    activityRef.get().jobText.setText(jobName);
                    String salaryMax = data.optString("max");
                    String salaryMin = data.optString("min");
                    // optString gives an empty string for absent keys, so both bounds reach the
                    // formatter as non-null strings.
                    activityRef.get().salaryText.setText(SalaryFormatter.formatSalary(salaryMax, salaryMin));
                    activityRef.get().timeText.setText(interviewTimeText);
                    String companyName = data.optString("companyname");
                    // An empty company name leaves companyText as it was, so text from the layout
                    // or an earlier render stays.
                    if (companyName != null && !companyName.equals("")) {
                        activityRef.get().companyText.setText(companyName);
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged; views updated above keep their new values
                    // and contentLayout stays visible.
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToastForDuration(MyApplication.instance, response.msg, 1500);
            }
        } else if ("api/v1/interview/operationinterview".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            if (response.cscode == 0) {
                ToastUtil.showToastForDuration(MyApplication.instance, response.msg, 1500);
                Intent intent = new Intent(); // 创建 Intent 对象
                // Result code 100 with an empty Intent goes back to the launching activity only on
                // success; a nonzero cscode keeps the screen open with the server message.
                activityRef.get().setResult(100, intent); // 设置 Activity 返回结果
                activityRef.get().finish(); // 关闭 Activity
            } else {
                ToastUtil.showToastForDuration(MyApplication.instance, response.msg, 1500);
            }
        }
        // A separate if, not else-if; its path matches none of the above, so one branch runs per
        // call, apart from the replay, which re-enters onSuccess.
        if ("api/v1/login/system_config".equals(apiPath)) {
            try {
                JSONObject data = new JSONObject(jsonUtils.toJson(response.data));
                currentTime = data.optLong("system_current_time", 0);
                // Replaying the stored details lets state 2 pick its label with the known server
                // time; it also dismisses the loading dialog again and re-applies every view.
                if (details != null) onSuccess("api/v1/interview/q_details", details);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable throwable, int errorCode, String apiPath) {
        // A failed system_config is not handled, so currentTime stays 0 and an agreed interview
        // keeps the cancel label.
        if ("api/v1/interview/q_details".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastAndLogDuration(MyApplication.instance, throwable.getMessage(), 1000);
        } else if ("api/v1/interview/operationinterview".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1500);
        }
    }

}
