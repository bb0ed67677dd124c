/*
 * Handles the reply to adding an expected position and builds the expected-salary picker for the
 * add job-expectation screen. A successful reply (cscode 0) shows a toast, starts JobApplyActivity
 * with FLAG_ACTIVITY_CLEAR_TOP and finishes the current screen. Other codes toast the server
 * message, and request errors open a tip dialog with the exception text. The salary picker reads
 * its text from SalaryRangeData, whose two nested lists are indexed by the picker's first two
 * columns.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.AddJobexpectationsActivity;
import com.caltador.yuecai.ui.activity.JobApplyActivity;

import org.json.JSONException;

public class AddJobExpectationCallback extends BaseModel<AddJobexpectationsActivity> {

    public AddJobExpectationCallback(AddJobexpectationsActivity context) {
            super(context);
        }

    @Override
    public void onSuccess(String route, BaseCallBackBean baseCallBackBean) throws JSONException {
            if ("api/v1/jobintension/addexpectedposition".equals(route)) {
                hideLoading();
                if (baseCallBackBean.cscode == 0) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "添加成功！", 1000);
                    Intent intent = new Intent(MyApplication.instance, JobApplyActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, Android brings an existing JobApplyActivity in
                    // the back stack to the top and closes the activities above it, instead of
                    // stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activityRef.get().startActivity(intent);
                    activityRef.get().finish();
                } else {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, baseCallBackBean.msg, 1000);
                }
            }
        }

    @Override
    public void onError(Throwable e, int status, String route) {
            hideLoading();
            // Only errors for this route show the tip dialog and dismiss the activity's progress
            // dialog.
            if ("api/v1/jobintension/addexpectedposition".equals(route)) {
                TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
                activityRef.get().progressDialog.dismiss();
            }
        }

    public void hideLoading() {
        }

    @Override
    public void onFinish() {

        }

    /**
     * Creates the salary picker once per activity; later calls keep the existing picker.
     */
    public void initExpectedSalaryPicker() {
            if (activityRef.get().salaryPicker == null) {
                activityRef.get().salaryPicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(),(option1, option2, option3, v) -> {
                    onSalarySelected(option1, option2, option3, v);
                }).setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color)).setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333)).setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3)).setButtonTextSize(15).setContentTextSize(14).setTitleSize(17).setTitleText("期望薪资").setTextColorCenter(activityRef.get().getResources().getColor(R.color.color_333333)).setLabels("", "", "").build();
            }
    }

    private void onSalarySelected(int option1, int option2, int option3, View v) {
            // "面议" (negotiable) is shown on its own, without a lower bound
            if (SalaryRangeData.getSalaryRangeGroups().get(option1).get(option2).equals("面议")) {
                activityRef.get().salaryText.setText("面议");
            }
            else {
                // Every other entry is shown as the first column's range entry and the second
                // column's group entry, joined by a hyphen. For example, a range entry "5k" with
                // group entry "8k" shows "5k-8k". option3 is not used.
                activityRef.get().salaryText.setText(SalaryRangeData.getSalaryRanges().get(option1) + "-" + SalaryRangeData.getSalaryRangeGroups().get(option1).get(option2));
            }
        }
    }
