/*
 * Handles the reply to adding a project experience on this screen and builds its start and end
 * date pickers. A cscode of 0 shows a fixed toast, returns result code 14 with an empty Intent and
 * finishes the screen. Other codes are silent, and errors toast the exception message. Both
 * pickers format their selections from the activity's years and months lists as year-month.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.AddsProjectperformanceActivity;

import org.json.JSONException;

public class AddsProjectPerformanceCallback extends BaseModel<AddsProjectperformanceActivity> {

    public AddsProjectPerformanceCallback(AddsProjectperformanceActivity addsProjectperformanceActivity) {
        super(addsProjectperformanceActivity);
    }

    @Override
    public void onSuccess(String route, BaseCallBackBean baseCallBackBean) throws JSONException {
        // The try block catches any Exception from handling the reply and only prints it, so none
        // leaves the method even though JSONException is declared.
        try {
            if("api/v1/myresume/project_experience".equals(route)){
                if (baseCallBackBean.cscode==0){
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "添加成功！",1000);
                    Intent intent = new Intent();
                    // This screen reports result code 14, while AddProjectExperienceCallback
                    // reports 20 for the same endpoint.
                    activityRef.get().setResult(14,intent);
                    activityRef.get().finish();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int csCode,String route) {
        if("api/v1/myresume/project_experience".equals(route)){
            ToastUtil.showToastAndLogDuration(MyApplication.instance, e.getMessage(),1000);
        }
    }

    @Override
    public void onFinish() {

    }

    /**
     * Builds the start picker once; later calls reuse the picker stored on the activity.
     */
    public void initStartTimePicker() {
        if (activityRef.get().startTimePicker == null) {
            activityRef.get().startTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(),(option1, option2, option3, v) -> {
                onStartTimeSelected(option1, option2, option3, v);
            }).setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color)).setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333)).setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3)).setButtonTextSize(15).setContentTextSize(14).setTitleSize(17).setTitleText("开始时间").setTextColorCenter(activityRef.get().getResources().getColor(R.color.color_333333)).setLabels("", "", "").build();
        }
    }

    /**
     * For example, years index 3 holding "2020" and months index 10 holding "11" give "2020-11".
     * option3 is not used.
     */
    private void onStartTimeSelected(int option1, int option2, int option3, View v) {
        activityRef.get().startTimeView.setText(activityRef.get().years.get(option1) + "-" + activityRef.get().months.get(option2));
    }

    /**
     * The end picker shares years and months with the start picker and differs only in its title.
     */
    public void initEndTimePicker() {
        if (activityRef.get().endTimePicker == null) {
            activityRef.get().endTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(),(option1, option2, option3, v) -> {
                onEndTimeSelected(option1, option2, option3, v);
            }).setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color)).setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333)).setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3)).setButtonTextSize(15).setContentTextSize(14).setTitleSize(17).setTitleText("结束时间").setTextColorCenter(activityRef.get().getResources().getColor(R.color.color_333333)).setLabels("", "", "").build();
        }
    }

    /**
     * Formats the end date exactly like the start date, with no up-to-now option.
     */
    private void onEndTimeSelected(int option1, int option2, int option3, View v) {
        activityRef.get().endTimeView.setText(activityRef.get().years.get(option1) + "-" + activityRef.get().months.get(option2));
    }
}
