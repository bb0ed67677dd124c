/*
 * Serves a second add-education screen, whose views and lists are educationView, beginYears,
 * endYears and months. A successful save (cscode 0) shows a fixed toast, returns result code 15
 * with an empty Intent and finishes. A nonzero code does nothing, and errors toast the exception
 * message. Three pickers, for degree, start date and end date, are created lazily and write their
 * selections back into the activity.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.AddsEduExperActivity;

import org.json.JSONException;

public class AddsEduExperCallback extends BaseModel<AddsEduExperActivity> {

    public AddsEduExperCallback(AddsEduExperActivity addEduExperActivity) {
        super(addEduExperActivity);
    }

    @Override
    public void onSuccess(String route, BaseCallBackBean baseCallBackBean) throws JSONException {
        if(" api/v1/myresume/add_educationalexperience".equals(route)){
            // Nonzero codes give no feedback here and leave the form open.
            if (baseCallBackBean.cscode==0){
                ToastUtil.showToastForDuration(MyApplication.instance, "添加成功！", 1000);
                Intent intent = new Intent();
                activityRef.get().setResult(15,intent);
                activityRef.get().finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, int csCode,String route) {
        if(" api/v1/myresume/add_educationalexperience".equals(route)){
            ToastUtil.showToastForDuration(MyApplication.instance, e.getMessage(), 1000);
        }
    }

    @Override
    public void onFinish() {

    }

    /**
     * Builds the degree picker once per activity; the handler reads only the first column's index.
     */
    public void initDegreePicker() {
        if (activityRef.get().educationPicker == null) {
            activityRef.get().educationPicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(),(option1, option2, option3, optionsPicker) -> {
                onDegreeSelected(option1, option2, option3, optionsPicker);
            }).setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color)).setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333)).setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3)).setButtonTextSize(15).setContentTextSize(14).setTitleSize(17).setTitleText("学历").setTextColorCenter(activityRef.get().getResources().getColor(R.color.color_333333)).setLabels("", "", "").build();
        }
    }

    /**
     * For example, option1 = 0 shows educationList.get(0) and sets educationId to "1".
     */
    private void onDegreeSelected(int option1, int option2, int option3, View v) {
        activityRef.get().educationView.setText(activityRef.get().educationList.get(option1));
        // degree ids are 1-based positions in the list
        activityRef.get().educationId = String.valueOf(option1 + 1);
    }

    /**
     * Builds the start-date picker once. Its first and second column indices are later used
     * against beginYears and months.
     */
    public void initStartTimePicker() {
        if (activityRef.get().beginTimePicker == null) {
            activityRef.get().beginTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(),(option1, option2, option3, optionsPicker) -> {
                onStartTimeSelected(option1, option2, option3, optionsPicker);
            }).setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color)).setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333)).setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3)).setButtonTextSize(15).setContentTextSize(14).setTitleSize(17).setTitleText("时间段").setTextColorCenter(activityRef.get().getResources().getColor(R.color.color_333333)).setLabels("", "", "").build();
        }
    }

    /**
     * Joins the chosen year and month with a hyphen; for example, "2018" with "09" gives
     * "2018-09". option3 is not used.
     */
    private void onStartTimeSelected(int option1, int option2, int option3, View v) {
        activityRef.get().beginTimeView.setText(activityRef.get().beginYears.get(option1) + "-" + activityRef.get().months.get(option2));
    }

    /**
     * The end-date picker's first column indexes endYears, which can hold the up-to-now entry
     * handled below.
     */
    public void initEndTimePicker() {
        if (activityRef.get().endTimePicker == null) {
            activityRef.get().endTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(),(option1, option2, option3, optionsPicker) -> {
                onEndTimeSelected(option1, option2, option3, optionsPicker);
            }).setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color)).setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333)).setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3)).setButtonTextSize(15).setContentTextSize(14).setTitleSize(17).setTitleText("时间段").setTextColorCenter(activityRef.get().getResources().getColor(R.color.color_333333)).setLabels("", "", "").build();
        }
    }

    private void onEndTimeSelected(int option1, int option2, int option3, View v) {
        // "至今" (up to now) has no month part
        if (activityRef.get().endYears.get(option1).equals("至今")){
            activityRef.get().endTimeView.setText("至今");
        }
        else {
            // Otherwise year and month are joined; for example, "2022" with "06" gives "2022-06".
            // In the up-to-now case option2 is ignored.
            activityRef.get().endTimeView.setText(activityRef.get().endYears.get(option1) + "-" + activityRef.get().months.get(option2));
        }
    }

}
