/*
 * Fills PartTimeDetailsP from the job-detail response and from the contact-phone response, picked
 * by url. On cscode 0 the detail branch stores the id, name and price, writes the job's fields
 * into the views and rebuilds one text line per work-time range. Height and age ranges are split
 * into start and end views. A successful phone response shows the number and hides the button. Any
 * other cscode only shows the server message.
 */
package com.test;

import android.view.View;
import android.widget.TextView;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PartTimeDetailsP;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Model for PartTimeDetailsP: shows a part-time job and, once requested, its contact phone. Keeps
 * the job's id, name and price for the apply button.
 */
public class PartTimeDetailsPModel extends BaseModel<PartTimeDetailsP> {
    /**
     * This field and the two below are set only by a successful detail response.
     */
    public String jobName;
    public String price;
    public String jobId;

    public PartTimeDetailsPModel(PartTimeDetailsP activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        try {
            if ("api/v1/joblist/parttimedetails".equals(url)) {
                if (bean.cscode != 0) {
                    ToastUtil.showToastForDuration(activityRef.get(), bean.msg, 1000);
                    return;
                }
                JSONObject data = new JSONObject(jsonUtils.toJson(bean.data));
                jobId = data.optString("id");
                jobName = data.optString("job_name");
                price = data.optString("price");
                activityRef.get().jobName.setText(jobName);
                activityRef.get().sex.setText(data.optString("sex"));
                activityRef.get().numberPeople.setText(data.optString("number_people"));
                // Ranges are sent as "min,max"; anything else (such as 不限) is shown whole.
                String[] height = data.optString("height").split(",");
                // For "160,180" the start shows 160 and the end 180. An empty string splits into
                // one empty element, so both views stay blank.
                activityRef.get().startHeight.setText(height[0]);
                activityRef.get().endHeight.setText(height.length > 1 ? height[1] : "");
                String[] age = data.optString("age").split(",");
                activityRef.get().startAge.setText(age[0]);
                activityRef.get().endAge.setText(age.length > 1 ? age[1] : "");
                // Price and unit are joined with no separator, so a price "100" is immediately
                // followed by the price_type text.
                activityRef.get().price.setText(price + data.optString("price_type"));
                activityRef.get().cityName.setText(data.optString("city_name"));
                activityRef.get().areaName.setText(data.optString("area_name"));
                activityRef.get().address.setText(data.optString("address"));
                activityRef.get().principal.setText(data.optString("contacts_username"));
                activityRef.get().remarks.setText(data.optString("remarks"));
                SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
                // settlement_time and the work-time ranges are Unix seconds.
                if (data.optLong("settlement_time") > 0) {
                    activityRef.get().year.setText(day.format(new Date(data.optLong("settlement_time") * 1000)));
                }
                JSONArray workTimes = data.optJSONArray("work_time");
                // Old lines are cleared, so a repeated response replaces them instead of adding to
                // them.
                activityRef.get().view1Layout.removeAllViews();
                // When work_time is missing or not an array, no lines are added.
                for (int i = 0; workTimes != null && i < workTimes.length(); i++) {
                    // A non-object element throws. The catch then stops the loop, and the lines
                    // already added stay.
                    JSONObject workTime = workTimes.getJSONObject(i);
                    TextView line = new TextView(activityRef.get());
                    line.setText(day.format(new Date(workTime.optLong("start_time") * 1000)) + " ~ "
                            + hour.format(new Date(workTime.optLong("end_time") * 1000)));
                    activityRef.get().view1Layout.addView(line);
                }
            }
            if ("api/v1/seeinfo/jseephone".equals(url)) {
                if (bean.cscode == 0) {
                    JSONObject data = new JSONObject(jsonUtils.toJson(bean.data));
                    // This response's field is "telephone", unlike the other screen's "phone".
                    activityRef.get().phone.setText(data.optString("telephone"));
                    activityRef.get().phone.setVisibility(View.VISIBLE);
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
        // Failures of other urls are not shown.
        if ("api/v1/joblist/parttimedetails".equals(url) || "api/v1/seeinfo/jseephone".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
