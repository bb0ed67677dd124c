/*
 * Handles the add-work-experience response for Resumeworkexperience and lazily builds its two
 * year-month pickers. onSuccess and onError act only on the addworkexperience URL: both dismiss
 * the activity's loading dialog and toast the server message or the error text, and only cscode 0
 * closes the screen. showStartPicker and showEndPicker store their pickers in the activity's
 * beginPicker and endPicker fields, and each selection writes "year-month" text, built from the
 * activity's yearList and monthList, into beginTimeView or endTimeView.
 */
package com.test;

import android.view.View;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.Resumeworkexperience;

/**
 * Model for Resumeworkexperience: builds the start and end time pickers and handles the save
 * response.
 */
public class EducationExperiencePresenter3 extends BaseModel<Resumeworkexperience> {

    public EducationExperiencePresenter3(Resumeworkexperience activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        // Responses for any other URL fall through with no effect on the dialog or the screen.
        if ("api/v1/workexperience/addworkexperience".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), bean.msg, 1000);
            // Any non-zero cscode leaves the activity open, with only the toast shown.
            if (bean.cscode == 0) {
                activityRef.get().finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/workexperience/addworkexperience".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            // Shows the throwable's message; the activity stays open whatever the error code.
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }

    /**
     * Builds the start picker once and caches it on the activity; the activity shows it.
     */
    public void showStartPicker() {
        // The null check makes repeat calls reuse the cached picker, so its colours, sizes and
        // title are applied only once per activity.
        if (activityRef.get().beginPicker == null) {
            // The lambda forwards all three indexes, but onStartSelected reads only options1 as
            // the year index and options2 as the month index.
            activityRef.get().beginPicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), (options1, options2, options3, view) -> {
                        onStartSelected(options1, options2, options3, view);
                    })
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("开始时间")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }

    /**
     * For example, if yearList holds 2019 at options1 and monthList holds 7 at options2,
     * beginTimeView reads "2019-7".
     */
    private void onStartSelected(int options1, int options2, int options3, View v) {
        // Year and month joined as "yyyy-M", the form formatToTimestamp reads.
        activityRef.get().beginTimeView.setText(activityRef.get().yearList.get(options1) + "-" + activityRef.get().monthList.get(options2));
    }

    /**
     * Same as the start picker, but its selection goes to endTimeView.
     */
    public void showEndPicker() {
        // Cached in endPicker separately from beginPicker, so building one picker never builds or
        // changes the other.
        if (activityRef.get().endPicker == null) {
            activityRef.get().endPicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), (options1, options2, options3, view) -> {
                        onEndSelected(options1, options2, options3, view);
                    })
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("结束时间")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }

    private void onEndSelected(int options1, int options2, int options3, View v) {
        // Mirrors the start selection; yearList entry 2020 with monthList entry 3 writes "2020-3"
        // into endTimeView.
        activityRef.get().endTimeView.setText(activityRef.get().yearList.get(options1) + "-" + activityRef.get().monthList.get(options2));
    }
}
