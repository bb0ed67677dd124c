/*
 * Handles the result of saving or skipping an education entry and builds the option pickers for
 * degree and time span. On either endpoint the loading dialog is dismissed; cscode 0 moves on to
 * POccupationalHistoryActivity, and otherwise the server's msg is shown. Each picker is created
 * once, stored in a field on the activity and reused. Its selection callback writes the chosen
 * text into an activity view, and the degree callback also sets educationId.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.EducationExperienceActivity;
import com.caltador.yuecai.ui.activity.POccupationalHistoryActivity;

import org.json.JSONException;

public class EducationExperiencePresenter2 extends BaseModel<EducationExperienceActivity> {
    public EducationExperiencePresenter2(EducationExperienceActivity activity) {
        super(activity);
    }

    /**
     * Called by both the success path and the error path.
     */
    public void dismissDialog() {
        activityRef.get().loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean cb) throws JSONException {
        if ("api/v1/educationalexperience/addeducationalexperience".equals(url)
                || "api/v1/educationalexperience/skip".equals(url)) {
            dismissDialog();
            if (cb.cscode == 0) {
                Intent intent = new Intent(activityRef.get(), POccupationalHistoryActivity.class);
                activityRef.get().startActivity(intent);
                // The activity finishes after starting the next one, so going back skips this
                // screen.
                activityRef.get().finish();
            } else {
                // The text shown comes from the server's msg field.
                ToastUtil.showToastForDuration(MyApplication.instance, cb.msg, 1000);
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        // A save failure gets a tip dialog, while a skip failure gets only a short toast.
        if ("api/v1/educationalexperience/addeducationalexperience".equals(url)) {
            dismissDialog();
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        } else if ("api/v1/educationalexperience/skip".equals(url)) {
            dismissDialog();
            ToastUtil.showToastForDuration(MyApplication.instance, e.getMessage(), 1000);
        }
    }

    public void showDegreePicker() {
        // Builds the picker only on the first call; later calls do nothing because the field is
        // then non-null.
        if(activityRef.get().educationPicker == null){
            activityRef.get().educationPicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), this::onDegreeSelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15).setButtonTextSize(14).setTitleSize(17)
                    .setTitleText("学历")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();

        }

    }

    /**
     * Only the first column is used; educationId is the 1-based position, so index 0 becomes "1"
     * and index 2 becomes "3".
     */
    private void onDegreeSelected(int options1, int option2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        activityRef.get().educationView.setText(activityRef.get().educationList.get(options1));
        activityRef.get().educationId = String.valueOf(options1+1);
    }

    /**
     * Built like the degree picker, but the first column is beginYears and the second is months.
     */
    public void showStartPicker() {
        if(activityRef.get().beginTimePicker == null){
            activityRef.get().beginTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), this::onStartSelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15).setButtonTextSize(14).setTitleSize(17)
                    .setTitleText("时间段")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();

        }

    }

    /**
     * Joins the selected year and month with a hyphen; for example indices 1 and 3 give
     * beginYears[1] + "-" + months[3].
     */
    private void onStartSelected(int options1, int option2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        activityRef.get().beginTimeView.setText(activityRef.get().beginYears.get(options1)+ "-" +activityRef.get().months.get(option2));
    }

    /**
     * Uses the same title as the start picker, but its first column is endYears.
     */
    public void showEndPicker() {
        if(activityRef.get().endTimePicker == null){
            activityRef.get().endTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), this::onEndSelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15).setButtonTextSize(14).setTitleSize(17)
                    .setTitleText("时间段")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();

        }

    }

    private void onEndSelected(int options1, int option2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        if(activityRef.get().endYears.get(options1).equals("至今")){
            activityRef.get().endTimeView.setText("至今");
        }else{
            activityRef.get().endTimeView.setText(activityRef.get().endYears.get(options1)+ "-" +activityRef.get().months.get(option2));
        }

    }

    @Override
    public void onFinish() {

    }
}
