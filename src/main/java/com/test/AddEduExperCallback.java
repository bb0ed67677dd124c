/*
 * Drives the add-education screen. It handles the save reply and builds three lazily created
 * option pickers, whose selections are written back into the activity's text views and fields. On
 * a successful save (cscode 0) the activity returns result code 15 with an empty Intent and
 * finishes. A nonzero code or an error shows a toast, and both dismiss the progress dialog. Each
 * init method builds its picker only while the activity's field is null, so repeated calls reuse
 * the first picker.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.AddEduExperActivity;

import org.json.JSONException;

public class AddEduExperCallback extends BaseModel<AddEduExperActivity> {

    public AddEduExperCallback(AddEduExperActivity addEduExperActivity) {
        super(addEduExperActivity);
    }

    @Override
    public void onSuccess(String route, BaseCallBackBean baseCallBackBean) throws JSONException {
        if(" api/v1/myresume/add_educationalexperience".equals(route)){
            activityRef.get().progressDialog.dismiss();
            // The calling screen receives result code 15 with an Intent that carries no extras.
            // The toast shows whatever msg the server sent.
            if (baseCallBackBean.cscode==0){
                ToastUtil.showToastForDuration(MyApplication.instance, baseCallBackBean.msg, 1000);
                Intent intent = new Intent();
                activityRef.get().setResult(15,intent);
                activityRef.get().finish();
            } else {
                ToastUtil.showToastAndLogDuration(MyApplication.instance, baseCallBackBean.msg, 1000);
            }
        }
    }

    @Override
    public void onError(Throwable e, int csCode,String route) {
        if(" api/v1/myresume/add_educationalexperience".equals(route)){
            // The exception message is shown before the progress dialog is closed, which leaves
            // the form on screen for another attempt.
            ToastUtil.showToastForDuration(MyApplication.instance, e.getMessage(), 1000);
            activityRef.get().progressDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {

    }

    /**
     * Builds the degree picker once per activity. The lambda forwards the selected indices to
     * onDegreeSelected, which reads only option1.
     */
    public void initDegreePicker() {
        if (activityRef.get().educationPicker == null) {
            activityRef.get().educationPicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(),(option1, option2, option3, optionsPicker) -> {
                onDegreeSelected(option1, option2, option3, optionsPicker);
            }).setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color)).setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333)).setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3)).setButtonTextSize(15).setContentTextSize(14).setTitleSize(17).setTitleText("学历").setTextColorCenter(activityRef.get().getResources().getColor(R.color.color_333333)).setLabels("", "", "").build();
        }
    }

    /**
     * Shows the degree at the chosen index and stores its id. For example, option1 = 2 shows
     * educationList.get(2) and sets educationId to "3".
     */
    private void onDegreeSelected(int option1, int option2, int option3, View v) {
        activityRef.get().educationText.setText(activityRef.get().educationList.get(option1));
        // degree ids are 1-based positions in the list
        activityRef.get().educationId = String.valueOf(option1 + 1);
    }

    /**
     * Builds the start-date picker once. The indices it reports are used against beginYearList and
     * monthList, so the picker's columns must follow the order of those lists.
     */
    public void initStartTimePicker() {
        if (activityRef.get().beginTimePicker == null) {
            activityRef.get().beginTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(),(option1, option2, option3, optionsPicker) -> {
                onStartTimeSelected(option1, option2, option3, optionsPicker);
            }).setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color)).setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333)).setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3)).setButtonTextSize(15).setContentTextSize(14).setTitleSize(17).setTitleText("时间段").setTextColorCenter(activityRef.get().getResources().getColor(R.color.color_333333)).setLabels("", "", "").build();
        }
    }

    /**
     * Joins year and month with a hyphen. For example, year index 0 holding "2020" and month index
     * 2 holding "03" give "2020-03". option3 is not used.
     */
    private void onStartTimeSelected(int option1, int option2, int option3, View v) {
        activityRef.get().beginTimeText.setText(activityRef.get().beginYearList.get(option1) + "-" + activityRef.get().monthList.get(option2));
    }

    /**
     * Builds the end-date picker once with the same styling and title as the start picker. Its
     * first column indexes endTimeList instead of beginYearList.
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
        if (activityRef.get().endTimeList.get(option1).equals("至今")){
            activityRef.get().endTimeText.setText("至今");
        }
        else {
            // Every other entry is shown as year-month; for example, "2021" with "07" gives
            // "2021-07". In the up-to-now case option2 is ignored.
            activityRef.get().endTimeText.setText(activityRef.get().endTimeList.get(option1) + "-" + activityRef.get().monthList.get(option2));
        }
    }
}
