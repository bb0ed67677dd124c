/*
 * Handles the responses to PartAlterIntensionActivity's requests, telling them apart by url. The
 * user-info response fills the name view. The system-config response stores the server time,
 * splits it into the activity's year, month, day, hour and minute fields, then has the activity
 * build its work-time rows. The save response closes the loading dialog, shows the server message
 * and, on cscode 0, ends the screen with a result.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PartAlterIntensionActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * Model for PartAlterIntensionActivity: shows the user's name, builds the work-time rows from the
 * server clock and handles saving the part-time intention.
 */
public class PartModel extends BaseModel<PartAlterIntensionActivity> {
    /**
     * The server's current time in Unix seconds; the work-time pickers start from it.
     */
    public long currentTime;

    public PartModel(PartAlterIntensionActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        PartAlterIntensionActivity activity = activityRef.get();
        try {
            if ("api/v1/login/infos".equals(url)) {
                JSONObject data = new JSONObject(jsonUtils.toJson(bean.data));
                activity.nameView.setText(data.optString("username"));
            }
            if ("api/v1/login/system_config".equals(url)) {
                JSONObject data = new JSONObject(jsonUtils.toJson(bean.data));
                // optLong yields 0 when the field is missing or not a number, so the pickers would
                // then start at the epoch.
                currentTime = data.optLong("system_current_time");
                Calendar calendar = Calendar.getInstance();
                // Seconds become milliseconds, so 1,000 s is 1,000,000 ms. Calendar.getInstance
                // reads the fields in the device's default time zone.
                calendar.setTimeInMillis(currentTime * 1000);
                activity.year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so January arrives as 0 and is stored as 1.
                activity.month = calendar.get(Calendar.MONTH) + 1;
                activity.day = calendar.get(Calendar.DAY_OF_MONTH);
                activity.hour = calendar.get(Calendar.HOUR_OF_DAY);
                activity.minute = calendar.get(Calendar.MINUTE);
                // This runs last, once all five fields hold the server time.
                activity.addWorkTimeRows();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This branch parses no JSON, so it sits outside the try.
        if ("api/v1/jobintension/addexpectedposition".equals(url)) {
            activity.loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activity, bean.msg, 1000);
            // Result 105 makes the intention list reload.
            if (bean.cscode == 0) {
                activity.setResult(105);
                activity.finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        // Only a failed save closes the loading dialog. A failure of any url shows the exception
        // message.
        if ("api/v1/jobintension/addexpectedposition".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
        }
        ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
    }
}
