/*
 * Fills WorkTimeActivity's time text and its rest and overtime radio buttons from the
 * select_work_time response. When the worktime request succeeds, it closes the dialog and the
 * screen. showWorkTimePicker builds an options picker once and stores it on the activity. The
 * picker's selection callback writes the chosen start and end times into the activity's fields and
 * text. parseWorkTime also overwrites those same startTime and endTime fields from the server, so
 * whichever runs last wins.
 */
package com.test;

import android.view.View;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.WorkTimeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the work-time screen. Responses are routed by request tag to the activity held in
 * activityRef.
 */
public class WorkTimePresenter extends BaseModel<WorkTimeActivity> {
    public WorkTimePresenter(WorkTimeActivity activity) {
        super(activity);
    }

    @Override
    public void release() {

    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean bean) {
        // On success the screen finishes. On failure it stays open and shows the error message.
        if ("api/v1/companyhomepage/worktime".equals(tag)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().finish();
        }
        if ("api/v1/companyhomepage/select_work_time".equals(tag)) {
            // Fields are filled before the content layout becomes visible, so it never appears
            // with its initial values.
            parseWorkTime(bean);
            activityRef.get().contentLayout.setVisibility(View.VISIBLE);
            activityRef.get().loadingDialog.dismiss();

        }
    }

    @Override
    public void onError(Throwable ex, int errorno, String tag) {
        if ("api/v1/companyhomepage/worktime".equals(tag)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1000);
        }
        if ("api/v1/companyhomepage/select_work_time".equals(tag)) {
            activityRef.get().loadingDialog.dismiss();

            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1000);
        }
    }
    public void showWorkTimePicker() {
        // The picker is built only on the first call and cached on the activity; later calls leave
        // it as it is.
        if (activityRef.get().picker == null) {
            // The lambda forwards the wheel indices to onTimeSelected, which uses only the first
            // two.
            activityRef.get().picker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), (option1, option2, option3, v) -> onTimeSelected(option1, option2, option3, v)
            )
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("上班时间")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }

    private void onTimeSelected(int option1, int option2, int option3, View v) {
        // option1 picks the start from timeOptions, and option2 indexes the end list that belongs
        // to that start. For example, option1 = 2 and option2 = 0 show the third start time, a
        // dash, and the first entry of timeOptionLists.get(2).
        activityRef.get().timeText.setText(activityRef.get().timeOptions.get(option1) + "-" + activityRef.get().timeOptionLists.get(option1).get(option2));
        activityRef.get().startTime = activityRef.get().timeOptions.get(option1);
        activityRef.get().endTime = activityRef.get().timeOptionLists.get(option1).get(option2);
    }
//  查询企业上班时间
    public void parseWorkTime(BaseCallBackBean bean) {
        try {
            // The payload is turned back into JSON before it is parsed. A parse failure is only logged, and
            // the views keep their current state.
            JSONObject obj = new JSONObject(jsonUtils.toJson(bean.data));
            if (!obj.equals("[]")) {
                // optString yields an empty string for an absent key, which the empty checks below
                // catch, so the text falls back to the placeholder.
                activityRef.get().startTime = obj.optString("work_start_time");
                activityRef.get().endTime = obj.optString("work_end_time");
                if (activityRef.get().startTime != null && !activityRef.get().startTime.equals("")
                        && activityRef.get().endTime != null && !activityRef.get().endTime.equals("")) {
                    activityRef.get().timeText.setText(activityRef.get().startTime + "-" + activityRef.get().endTime);
                } else {
                    activityRef.get().timeText.setText("请选择");
                }
                obj.optInt("rest_time");
                // The value is compared as text so both integer and decimal forms match, e.g. 1
                // and 1.0. Values 0 to 3 check the four rest buttons in order, and any other value
                // leaves the current choice unchanged.
                String rest = obj.optString("rest_time");
                if (rest.equals("0") || rest.equals("0.0")) {
                    activityRef.get().rbRestOne.setChecked(true);
                } else if (rest.equals("1") || rest.equals("1.0")) {
                    activityRef.get().rbRestTwo.setChecked(true);
                } else if (rest.equals("2") || rest.equals("2.0")) {
                    activityRef.get().rbRestThree.setChecked(true);
                } else if (rest.equals("3") || rest.equals("3.0")) {
                    activityRef.get().rbRestFour.setChecked(true);
                }
                obj.optInt("over_time");
                // Overtime accepts 0 to 2 in the same two forms. Any other value changes no
                // button.
                String overTime = obj.optString("over_time");
                if (overTime.equals("0") || overTime.equals("0.0")) {
                    activityRef.get().rbOvertimeOne.setChecked(true);
                } else if (overTime.equals("1") || overTime.equals("1.0")) {
                    activityRef.get().rbTwoTwo.setChecked(true);
                } else if (overTime.equals("2") || overTime.equals("2.0")) {
                    activityRef.get().rbTwoThree.setChecked(true);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

}
