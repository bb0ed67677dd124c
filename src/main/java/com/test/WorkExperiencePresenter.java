/*
 * Handles the response to adding a work experience entry and builds the begin and end pickers for
 * that screen. On success with cscode 0, the server message is shown, result 200 is set and the
 * activity finishes. Any other code only shows the message and keeps the form open. Each picker is
 * built once and stored on the activity, and its selection callback writes the chosen year and
 * month, indexed into the activity's lists, into the matching text view.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.MyResumeWorkExperience;

import org.json.JSONException;

/**
 * 添加工作经验
 */
public class WorkExperiencePresenter extends BaseModel<MyResumeWorkExperience> {

    public WorkExperiencePresenter(MyResumeWorkExperience activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean baseCallBackBean) throws JSONException {
        // Any exception in the success handling is printed rather than passed to the caller.
        try{
        if ("api/v1/myresume/add_workexperience".equals(apiPath)) {
            // The dialog closes before cscode is checked, so it closes on both the success and the
            // failure branch.
            activityRef.get().loadingDialog.dismiss();
            if (baseCallBackBean.cscode==0) {
                ToastUtil.showToastAndLogDuration(MyApplication.instance, baseCallBackBean.msg,1000);
                Intent intent=new Intent();
                // Result code 200 tells the screen that started this one that an entry was added.
                activityRef.get().setResult(200, intent);
                activityRef.get().finish();
            }else{
                ToastUtil.showToastAndLogDuration(MyApplication.instance, baseCallBackBean.msg,1000);
            }
         }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable e, int cscode, String apiPath) {
        // Closes the dialog for every error, even one on a path that is not matched below.
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/myresume/add_workexperience".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(),1000);
        }
    }

    @Override
    public void release() {

    }


    public void showTimeRangePicker() {
        // The picker is built only while the activity's field is null, so later calls reuse the
        // first instance.
        if (activityRef.get().beginTimePicker==null) {
            activityRef.get().beginTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), (option1, option2, options3, v) -> onTimeRangeSelected(option1, option2, options3, v))
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))//取消按钮文字颜色
                    .setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))//滚轮背景颜色
                    .setTitleSize(15)
                    .setButtonTextSize(14)
                    .setContentTextSize(17)//滚轮文字大小
                    .setTitleText("时间段")//标题
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))//标题文字颜色
                    .setLabels("", "", "")
                    .build();

        }

    }

    private void onTimeRangeSelected(int option1, int option2, int option3, View v) {
        // option1 indexes beginYears and option2 indexes months, so year "Y" and month "M" give
        // "Y-M". The third option is not used.
        activityRef.get().beginTimeText.setText(activityRef.get().beginYears.get(option1)+"-"+activityRef.get().months.get(option2));
    }

    public void showEndTimePicker() {
        // Built lazily once, like the begin picker, but stored in endTimePicker.
        if (activityRef.get().endTimePicker==null) {
            activityRef.get().endTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), (option1, option2, options3, v) -> onEndTimeSelected(option1, option2, options3, v))
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))//取消按钮文字颜色
                    .setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))//滚轮背景颜色
                    .setTitleSize(15)
                    .setButtonTextSize(14)
                    .setContentTextSize(17)//滚轮文字大小
                    .setTitleText("时间段")//标题
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))//标题文字颜色
                    .setLabels("", "", "")
                    .build();

        }

    }

    private void onEndTimeSelected(int option1, int option2, int options3, View v) {
        // Choosing the "至今" entry in endYears sets the text to "至今" alone and ignores the month
        // choice.
        if (activityRef.get(). endYears.get(option1).equals("至今")) {
            activityRef.get(). endTimeText.setText("至今");
        } else {
           activityRef.get(). endTimeText.setText(activityRef.get().endYears.get(option1)+"-"+activityRef.get().months.get(option2));
        }
    }
}
