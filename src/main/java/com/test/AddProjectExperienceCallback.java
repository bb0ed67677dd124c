/*
 * Handles the reply to saving a project experience and builds the start and end date pickers for
 * that screen. A cscode of 0 returns result code 20 with an empty Intent and finishes the screen.
 * Any other code only shows the server's message. Both pickers write year-month text into the
 * activity's views from the same yearList and monthList, and each picker is built only while its
 * activity field is null.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.AddPorjectexperinceActivity;

public class AddProjectExperienceCallback extends BaseModel<AddPorjectexperinceActivity> {

    public AddProjectExperienceCallback(AddPorjectexperinceActivity addPorjectexperinceActivity) {
        super(addPorjectexperinceActivity);
    }

    @Override
    public void onSuccess(String route, BaseCallBackBean baseCallBackBean) {
        // Any exception thrown while handling the reply, including from the activity calls, is
        // caught and only printed, so onSuccess declares no checked exception.
        try {
            if("api/v1/myresume/project_experience".equals(route)){
                // Both branches toast the server msg; only cscode 0 also sets result 20 and closes
                // the screen.
                if (baseCallBackBean.cscode==0){
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, baseCallBackBean.msg, 1000);
                    Intent intent = new Intent();
                    activityRef.get().setResult(20,intent);
                    activityRef.get().finish();
                }else {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, baseCallBackBean.msg, 1000);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int csCode,String route) {
        // Errors for this route are shown in a tip dialog with the exception text, and no dialog
        // is dismissed here.
        if("api/v1/myresume/project_experience".equals(route)){
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        }
    }

    @Override
    public void onFinish() {

    }

    /**
     * Builds the start picker once. The reported indices are used against yearList and monthList,
     * so the picker's columns must follow the order of those lists.
     */
    public void initStartTimePicker() {
        if (activityRef.get().startTimePicker == null) {
            activityRef.get().startTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(),(option1, option2, option3, v) -> {
                onStartTimeSelected(option1, option2, option3, v);
            }).setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color)).setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333)).setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3)).setButtonTextSize(15).setContentTextSize(14).setTitleSize(17).setTitleText("时间段").setTextColorCenter(activityRef.get().getResources().getColor(R.color.color_333333)).setLabels("", "", "").build();
        }
    }

    /**
     * For example, year index 1 holding "2019" and month index 0 holding "01" give "2019-01".
     * option3 is not used.
     */
    private void onStartTimeSelected(int option1, int option2, int option3, View v) {
        activityRef.get().startTimeView.setText(activityRef.get().yearList.get(option1) + "-" + activityRef.get().monthList.get(option2));
    }

    /**
     * The end picker shares yearList and monthList with the start picker, so both dates come from
     * the same year range.
     */
    public void initEndTimePicker() {
        if (activityRef.get().endTimePicker == null) {
            activityRef.get().endTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(),(option1, option2, option3, v) -> {
                onEndTimeSelected(option1, option2, option3, v);
            }).setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color)).setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333)).setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3)).setButtonTextSize(15).setContentTextSize(14).setTitleSize(17).setTitleText("时间段").setTextColorCenter(activityRef.get().getResources().getColor(R.color.color_333333)).setLabels("", "", "").build();
        }
    }

    /**
     * There is no up-to-now case here, so every end date is written as year-month.
     */
    private void onEndTimeSelected(int option1, int option2, int option3, View v) {
        activityRef.get().endTimeView.setText(activityRef.get().yearList.get(option1) + "-" +activityRef.get(). monthList.get(option2));
    }

}
