/*
 * Drives the part-time job form from server responses. The companyjobdes data is parsed into a
 * JSONObject and passed to fillJob. fillJob writes each field into the activity's views, records
 * the city, sets the activity's base date from the current clock and loads the work-time list. A
 * closeposition response flips jobStatus, and a deletejob or addpublishingposts response finishes
 * the screen with result 1. An error from any URL dismisses the loading dialog and toasts the
 * message.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.WorkTimeBean;
import com.caltador.yuecai.ui.activity.PostJobesPartTimeActivity;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Model for PostJobesPartTimeActivity: fills the form from a posted part-time job, and handles
 * closing or opening, deleting and saving it.
 */
public class JobModel extends BaseModel<PostJobesPartTimeActivity> {
    /**
     * Unix seconds when the job was loaded; the work-time pickers start from it.
     */
    public long currentTime;
    /**
     * City name and id of the loaded job; the id is also copied to the activity as a string.
     */
    public String cityName;
    public int cityId;

    public JobModel(PostJobesPartTimeActivity activity) {
        super(activity);
    }

    /**
     * Puts the job's values into the form. Ranges are stored as "min,max"; any other value is the
     * "no limit" checkbox text.
     */
    public void fillJob(JSONObject data) throws JSONException {
        // Reads activity.sexList, priceTypeList and settlementList to map stored values, so those
        // lists must be filled before this runs.
        PostJobesPartTimeActivity activity = activityRef.get();
        activity.jobNameEdit.setText(data.optString("job_name"));
        activity.peopleNumEdit.setText(data.optString("number_people"));
        // A height of "160,180" fills both fields, while an empty value splits into a single
        // element, so the no-limit box is ticked instead.
        String[] height = data.optString("height").split(",");
        if (height.length == 2) {
            activity.heightStartEdit.setText(height[0]);
            activity.heightEndEdit.setText(height[1]);
        } else {
            activity.heightCheckBox.setChecked(true);
        }
        String[] age = data.optString("age").split(",");
        if (age.length == 2) {
            activity.ageStartEdit.setText(age[0]);
            activity.ageEndEdit.setText(age[1]);
        } else {
            activity.ageCheckBox.setChecked(true);
        }
        // Sex and price type are stored as their labels; settlement type as "1".."3".
        int sex = activity.sexList.indexOf(data.optString("sex"));
        // indexOf returns -1 for a label that is not in the list, which leaves the spinner at its
        // current selection.
        if (sex >= 0) {
            activity.sexSpinner.setSelection(sex);
        }
        activity.priceEdit.setText(data.optString("price"));
        int priceType = activity.priceTypeList.indexOf(data.optString("price_type"));
        if (priceType >= 0) {
            activity.priceTypeSpinner.setSelection(priceType);
        }
        int settlementType = data.optInt("settlement_type");
        // settlement_type is 1-based, so 2 selects spinner item 1; a missing value reads as 0 and
        // is skipped.
        if (settlementType >= 1 && settlementType <= activity.settlementList.size()) {
            activity.settlementSpinner.setSelection(settlementType - 1);
        }
        if (data.optLong("settlement_time") > 0) {
            // settlement_time is in Unix seconds and is multiplied by 1000 for Date; a value of
            // zero or a missing value leaves yearText as it was.
            activity.yearText.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(data.optLong("settlement_time") * 1000)));
        }
        cityName = data.optString("city_name");
        cityId = data.optInt("city_id");
        // The activity keeps both ids as strings, so a missing area_id becomes "0".
        activity.cityId = String.valueOf(cityId);
        activity.areaId = String.valueOf(data.optInt("area_id"));
        activity.cityText.setText(cityName + "-" + data.optString("area_name"));
        activity.addressEdit.setText(data.optString("address"));
        activity.principalEdit.setText(data.optString("contacts_username"));
        activity.phoneEdit.setText(data.optString("telephone"));
        activity.remarksEdit.setText(data.optString("remarks"));
        activity.jobStatus = data.optInt("open_job");
        showJobStatus();

        // The base date comes from the device clock at load time, not from any field in the job
        // data.
        currentTime = System.currentTimeMillis() / 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime * 1000);
        activity.baseYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so the code adds 1; for example, March is stored as 3.
        activity.baseMonth = calendar.get(Calendar.MONTH) + 1;
        activity.baseDay = calendar.get(Calendar.DAY_OF_MONTH);
        activity.baseHour = calendar.get(Calendar.HOUR_OF_DAY);
        activity.baseMinute = calendar.get(Calendar.MINUTE);
        // A missing work_time array becomes "[]", so jsonUtils is given JSON array text either
        // way.
        String workTime = data.optJSONArray("work_time") == null ? "[]" : data.optJSONArray("work_time").toString();
        activity.workTimes = jsonUtils.fromJson(workTime, new TypeToken<ArrayList<WorkTimeBean>>() {
        }.getType());
        activity.refreshWorkTimes();
    }

    /**
     * open_job 0 means the job is open, so the button offers closing it.
     */
    private void showJobStatus() {
        activityRef.get().openJobButton.setText(activityRef.get().jobStatus == 0 ? "关闭职位" : "开启职位");
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        PostJobesPartTimeActivity activity = activityRef.get();
        // These URL checks are separate ifs, not an else chain, and each URL matches at most one
        // of them.
        if ("api/v1/companypositionmanagement/companyjobdes".equals(url)) {
            activity.loadingDialog.dismiss();
            if (bean.cscode != 0) {
                ToastUtil.showToastForDuration(activity, bean.msg, 1000);
                return;
            }
            try {
                // bean.data is turned into JSON text and parsed again so that fillJob receives a
                // JSONObject; a JSONException is only logged.
                fillJob(new JSONObject(jsonUtils.toJson(bean.data)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("api/v1/companypositionmanagement/closeposition".equals(url)) {
            activity.loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activity, bean.msg, 1000);
            if (bean.cscode == 0) {
                // On success jobStatus is toggled between 0 and 1 in memory, and the job is not
                // reloaded.
                activity.jobStatus = activity.jobStatus == 0 ? 1 : 0;
                showJobStatus();
            }
        }
        // The deletejob URL is matched with its leading '/', exactly as written.
        if ("/api/v1/companypositionmanagement/deletejob".equals(url)
                || "api/v1/companypositionmanagement/addpublishingposts".equals(url)) {
            activity.loadingDialog.dismiss();
            // The null check covers responses that arrive when no confirm dialog was created.
            if (activity.confirmDialog != null) {
                activity.confirmDialog.dismiss();
            }
            ToastUtil.showToastForDuration(activity, bean.msg, 1000);
            // The job list reloads when this screen returns.
            if (bean.cscode == 0) {
                // The result code is set before finish so that the calling screen receives it.
                activity.setResult(1);
                activity.finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        // Unlike onSuccess, this does not filter by URL: any failure dismisses the dialog and
        // toasts the throwable's message.
        activityRef.get().loadingDialog.dismiss();
        ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
    }
}
