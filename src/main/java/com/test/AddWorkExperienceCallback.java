/*
 * Handles the server response to the add-work-experience request for the activity held in
 * activityRef, and builds the start and end date pickers whose choices become "year-month" text on
 * the activity. A response for that request closes the loading dialog; with cscode 0 it also shows
 * a toast, sets result code 13 and finishes the activity. An error for the same request closes the
 * dialog and shows the error message. Each picker is built once, stored on the activity and
 * reused. Each picker's selection reads the activity's year and month lists by the chosen indexes.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.MyResumeAddWorkExperience;

import org.json.JSONException;

public class AddWorkExperienceCallback extends BaseModel<MyResumeAddWorkExperience> {
    public AddWorkExperienceCallback(MyResumeAddWorkExperience activity) {
        super(activity);
    }

    /**
     * Closes the activity's loading dialog; onError calls it before showing the tip dialog.
     */
    public void dismissProgress()
    {
        activityRef.get().loadingDialog.dismiss();
    }


    @Override
    public void onSuccess(String apiCode, BaseCallBackBean bean) throws JSONException {
        try {

            if ("api/v1/myresume/add_workexperience".equals(apiCode)) {
                MyResumeAddWorkExperience activity = activityRef.get();
                // The dialog is closed before cscode is checked, so a non-zero code closes it too
                // but shows nothing and leaves the activity open.
                activity.loadingDialog.dismiss();
                if (bean.cscode == 0) {
                    ToastUtil.showToastAndLogDuration(
                            MyApplication.instance,
                            "添加成功！",
                            1000
                    );
                    Intent intent = new Intent();
                    // The caller gets result code 13 with an empty Intent, and finish() then
                    // returns control to it.
                    activity.setResult(13, intent);
                    activity.finish();
                }
            }
        } catch (Exception e) {
            // Any exception in the branch above is printed and swallowed, so onSuccess never
            // passes it on to the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e, int errCode, String apiCode) {
        // Failures of the add request close the dialog and show the message.
        if ("api/v1/myresume/add_workexperience".equals(apiCode)) {
            // The dialog must be closed first so the tip dialog isn't left under a spinner.
            dismissProgress();
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        }
    }

    public void showStartTimePicker() {
        // Builds the picker only while the activity has none and stores it there; nothing in this
        // method displays it.
        if (activityRef.get().beginPicker == null) {
            activityRef.get().beginPicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), (options1, options2, options3, view) -> {
                        // The picker reports one index per column; only the first two are used, as
                        // year and month.
                        onStartTimeSelected(options1, options2, options3, view);
                    })
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("时间段")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }

    private void onStartTimeSelected(int options1, int options2, int options3, View v) {
        // options1 indexes beginYears and options2 indexes months, so for example "2019" and "05"
        // give the text "2019-05".
        String year = activityRef.get().beginYears.get(options1);
        String month = activityRef.get().months.get(options2);
        activityRef.get().beginTimeText.setText(year + "-" + month);
    }

    public void showEndTimePicker() {
        if (activityRef.get().endPicker == null) {
            activityRef.get().endPicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), (options1, options2, options3, view) -> {
                        onEndTimeSelected(options1, options2, options3, view);
                    })
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("时间段")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }

    private void onEndTimeSelected(int options1, int options2, int options3, View v) {
        String year = activityRef.get().endYears.get(options1);
        // When the year column holds the literal "至今", the month index is ignored and only that
        // literal is shown.
        if (year.equals("至今")) {
            activityRef.get().endTimeText.setText("至今");
        } else {
            // Otherwise the text is built the same way as for the start time, from endYears and
            // months.
            String month = activityRef.get().months.get(options2);
            activityRef.get().endTimeText.setText(year + "-" + month);
        }
    }



}
