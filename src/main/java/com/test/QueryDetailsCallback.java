/*
 * Shows one credit-inquiry detail record. On a zero cscode it shows the content area and fills the
 * name, title, view count, publisher, content, creation time and photos from the response data. A
 * nonzero cscode or a network error shows a 1500 ms toast instead.
 */
package com.test;

import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.QuerydetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryDetailsCallback extends BaseModel<QuerydetailsActivity> {

    /**
     * Formats in the device's default time zone and locale, and is reused for every response this
     * callback receives.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public QueryDetailsCallback(QuerydetailsActivity act) {
        super(act);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String apiEndpoint, BaseCallBackBean response) {
        if ("api/v1/creditinquiry/see_details".equals(apiEndpoint)) {
            if (response.cscode == 0) {
                // The content area is shown both before and after parsing, so it stays visible
                // even when parsing fails partway through.
                activityRef.get().contentLayout.setVisibility(View.VISIBLE);
                try {
                    JSONObject jsonData = new JSONObject(jsonUtils.toJson(response.data));
                    // Populate views with details from the response
                    activityRef.get().nameView.setText(jsonData.optString("name"));
                    activityRef.get().titleView.setText(jsonData.optString("title"));
                    // A missing num becomes 0, so the count text shows zero rather than failing.
                    activityRef.get().countView.setText("查看 " + String.valueOf(jsonData.optInt("num")) + "次");
                    activityRef.get().usernameView.setText("发布者：" + jsonData.optString("username"));
                    activityRef.get().contentView.setText(jsonData.optString("content"));
                    // create_time is in seconds and is multiplied by 1000 for Date's milliseconds.
                    // For example, 86400 becomes 86,400,000 ms, one day after the epoch, shown in
                    // local time. A missing key gives 0, which is the epoch.
                    activityRef.get().createTimeView.setText("发布时间:" + dateFormat.format(new Date(jsonData.optLong("create_time") * 1000)));
                    // optJSONArray returns null when upload_photo is missing or not an array, and
                    // that null goes straight to showPhotos.
                    activityRef.get().showPhotos(jsonData.optJSONArray("upload_photo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activityRef.get().contentLayout.setVisibility(View.VISIBLE);
            } else {
                // Display error message if request fails
                ToastUtil.showToastForDuration(MyApplication.instance, response.msg, 1500);
            }
        }
    }

    @Override
    public void onError(Throwable error, int errorCode, String apiEndpoint) {
        if ("api/v1/creditinquiry/see_details".equals(apiEndpoint)) {
            // Only the message is shown. The content area stays in whatever state it had.
            ToastUtil.showToastForDuration(MyApplication.instance, error.getMessage(), 1500);
        }
    }
}
