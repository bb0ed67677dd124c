/*
 * Fills PartTimeDetailsC from three responses, picked by url. The intention-detail response writes
 * the seeker's fields into the views, stores the job name and rebuilds one text line per work-time
 * range. The ad response loads one image into the top or bottom image view. The phone response
 * swaps the phone button for the number. A non-zero cscode on the detail or phone response only
 * shows the server message.
 */
package com.test;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PartTimeDetailsC;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Model for PartTimeDetailsC: shows a job seeker's part-time intention, the two ad images and,
 * once requested, the seeker's phone number.
 */
public class PartTimeDetailsCModel extends BaseModel<PartTimeDetailsC> {
    /**
     * The intention's job name, sent with the phone request.
     */
    public String jobName;

    public PartTimeDetailsCModel(PartTimeDetailsC activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        try {
            if ("api/v1/elitelist/part_timedesc".equals(url)) {
                // Returning here leaves every view and jobName as they were before.
                if (bean.cscode != 0) {
                    ToastUtil.showToastForDuration(activityRef.get(), bean.msg, 1000);
                    return;
                }
                JSONObject data = new JSONObject(jsonUtils.toJson(bean.data));
                jobName = data.optString("job_name");
                activityRef.get().postName.setText(jobName);
                activityRef.get().name.setText(data.optString("username"));
                // sex 1 is 女, anything else 男.
                activityRef.get().sex.setText(data.optInt("sex") == 1 ? "女" : "男");
                activityRef.get().stature.setText(data.optString("height"));
                // A missing age gives optInt's 0, shown as "0".
                activityRef.get().age.setText(String.valueOf(data.optInt("age")));
                activityRef.get().cityName.setText(data.optString("city_name"));
                activityRef.get().areaName.setText(data.optString("area_name"));
                // One line per work-time range, times in Unix seconds.
                SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                // The end shows only hour and minute. A range from 09:00 to 18:00 reads as the
                // start's full date and time, then " ~ 18:00".
                SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
                JSONArray workTimes = data.optJSONArray("work_time");
                // Old lines are removed first, so a repeated response replaces them rather than
                // adding a second set.
                activityRef.get().view1Layout.removeAllViews();
                // When work_time is missing or not an array, the loop does nothing and the layout
                // stays empty.
                for (int i = 0; workTimes != null && i < workTimes.length(); i++) {
                    // An element that is not an object throws here. The catch below then skips the
                    // remaining ranges, but the lines already added stay.
                    JSONObject workTime = workTimes.getJSONObject(i);
                    TextView line = new TextView(activityRef.get());
                    line.setText(day.format(new Date(workTime.optLong("start_time") * 1000)) + " ~ "
                            + hour.format(new Date(workTime.optLong("end_time") * 1000)));
                    activityRef.get().view1Layout.addView(line);
                }
            }
            if ("api/v1/rotationchart/pc_indexrotationchart".equals(url)) {
                // Data that is not an array throws, and no image is loaded.
                JSONArray ads = new JSONArray(jsonUtils.toJson(bean.data));
                // Only the first ad is used; position 0 is the top slot, anything else the bottom.
                if (ads.length() > 0) {
                    JSONObject ad = ads.getJSONObject(0);
                    if (ad.optInt("position") == 0) {
                        // Glide fetches the image in the background and sets it into the view when
                        // it arrives.
                        Glide.with(activityRef.get()).load(ad.optString("thum")).into(activityRef.get().ivOne);
                    } else {
                        Glide.with(activityRef.get()).load(ad.optString("thum")).into(activityRef.get().ivTwo);
                    }
                }
            }
            if ("api/v1/seeinfo/zseephone".equals(url)) {
                if (bean.cscode == 0) {
                    JSONObject data = new JSONObject(jsonUtils.toJson(bean.data));
                    activityRef.get().phone.setText(data.optString("phone"));
                    activityRef.get().phone.setVisibility(View.VISIBLE);
                    // The number takes the button's place, so the request can't be sent again from
                    // this screen.
                    activityRef.get().clickPhone.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToastForDuration(activityRef.get(), bean.msg, 1000);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        // A failed ad request shows nothing.
        if ("api/v1/elitelist/part_timedesc".equals(url) || "api/v1/seeinfo/zseephone".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
