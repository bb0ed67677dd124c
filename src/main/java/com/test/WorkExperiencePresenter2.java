/*
 * Supports POccupationalHistoryActivity in saving or skipping the work-experience step and in
 * picking the start and end of a period. The add and skip responses both dismiss the activity's
 * loading dialog and, on success, close every tracked BaseActivity and open BottomActivity. The
 * two option pickers are created lazily on the activity's fields. They write year-month text into
 * its time views from the activity's startYears, endYears and months lists.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.POccupationalHistoryActivity;

import org.json.JSONException;

public class WorkExperiencePresenter2 extends BaseModel<POccupationalHistoryActivity> {
    public WorkExperiencePresenter2(POccupationalHistoryActivity activity) {
        super(activity);
    }

    /**
     * Shared first step for every add and skip response, success or error.
     */
    public void dismissLoading() {
        activityRef.get().loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) throws JSONException {
        if ("api/v1/workexperience/addworkexperience".equals(apiPath)) {
            dismissLoading();
            if (response.cscode == 0) {
                finishActivitiesAndGoHome();
            } else {
                ToastUtil.showToastForDuration(MyApplication.instance, response.msg, 1000);
            }
        } else if ("api/v1/workexperience/skip".equals(apiPath)) {
            dismissLoading();
            // Skipping moves on regardless of cscode; only the add path checks it and shows the
            // server message on failure.
            finishActivitiesAndGoHome();
        }
    }

    @Override
    public void onError(Throwable e, int type, String apiPath) {
        if ("api/v1/workexperience/addworkexperience".equals(apiPath)) {
            dismissLoading();
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        } else if ("api/v1/workexperience/skip".equals(apiPath)) {
            dismissLoading();
            ToastUtil.showToastForDuration(MyApplication.instance, e.getMessage(), 1000);
        }
    }

    @Override
    public void release() {

    }

    /**
     * Builds the start picker once; later calls return at once because the activity keeps the
     * built picker, so styling set here applies only to the first build.
     */
    public void initStartPicker() {
        if (activityRef.get().beginTimePicker != null) return;
        activityRef.get().beginTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), (options1, option2, options3, v) -> {
            onStartPicked(options1, option2, options3, v);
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

    private void onStartPicked(int options1, int option2, int options3, View v) {
        // The first wheel index selects from startYears and the second from months, joined by a
        // hyphen; the third index does not affect the text.
        activityRef.get().beginTimeView.setText(activityRef.get().startYears.get(options1) + "-" + activityRef.get().months.get(option2));
    }

    /**
     * Same lazy, one-time build as the start picker, but the selection goes to onEndPicked.
     */
    public void initEndPicker() {
        if (activityRef.get().endTimePicker == null) {
            activityRef.get().endTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), (options1, option2, options3, v) -> {
                onEndPicked(options1, option2, options3, v);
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

    private void onEndPicked(int options1, int option2, int options3, View v) {
        // When the chosen end year is the special label in endYears, that label alone is shown and
        // the month wheel is ignored.
        if (activityRef.get().endYears.get(options1).equals("至今")) {
            activityRef.get().endTimeView.setText("至今");
        } else {
            activityRef.get().endTimeView.setText(activityRef.get().endYears.get(options1) + "-" + activityRef.get().months.get(option2));
        }
    }

    /**
     * Walks MyApplication.activities and finishes each BaseActivity in it, skipping other entries.
     * When it meets a POccupationalHistoryActivity it first starts BottomActivity from the current
     * activity, so BottomActivity starts before that activity finishes.
     */
    private void finishActivitiesAndGoHome() {
        for (int i = 0; i < MyApplication.activities.size(); i++) {
            Object activity = MyApplication.activities.get(i);
            if (activity instanceof BaseActivity) {
                if (activity instanceof POccupationalHistoryActivity) {
                    Intent intent = new Intent(MyApplication.instance, BottomActivity.class);
                    activityRef.get().startActivity(intent);
                }
                ((BaseActivity) activity).finish();

            }
        }
    }
}
