/*
 * Handles three request paths for the expectations screen: saving an expected position, deleting,
 * and refreshing. It also builds the expected-salary picker. Save and delete follow one pattern:
 * with cscode 0 they toast, close the dialog, return result code 105 and finish; otherwise they
 * show the server msg and close the dialog so the user can retry. Refresh shows only the server
 * message. Errors close the dialog first and then show a tip dialog for any of the three paths.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.JobexpectationsActivity;

import org.json.JSONException;

/**
 * 期望职位
 */

public class JobExpectationsCallback extends BaseModel<JobexpectationsActivity> {
    public JobExpectationsCallback(JobexpectationsActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void onSuccess(String urlPath, BaseCallBackBean response) throws JSONException {
        if("api/v1/jobintension/addexpectedposition".equals(urlPath)){
            if (response.cscode==0){
                ToastUtil.showToastAndLogDuration(MyApplication.instance,"修改成功！",1000);
                // The dialog is dismissed before finish() so it is not left attached to a closing
                // screen.
                activityRef.get().loadingDialog.dismiss();//隐藏
                Intent intent = new Intent();
                activityRef.get().setResult(105, intent);
                activityRef.get().finish();
            }else{
                ToastUtil.showToastForDuration(MyApplication.instance,response.msg,1000);
                activityRef.get().loadingDialog.dismiss();//隐藏
            }
        }else if("api/v1/elitelist/del".equals(urlPath)){
            if (response.cscode==0){
                ToastUtil.showToastAndLogDuration(MyApplication.instance,"删除成功！",1000);
                activityRef.get().loadingDialog.dismiss();//隐藏
                // A delete returns the same code 105 and an empty intent, so the caller cannot
                // tell a delete from a save by the result alone.
                Intent intent = new Intent();
                activityRef.get().setResult(105, intent);
                activityRef.get().finish();
            }else{
                ToastUtil.showToastForDuration(MyApplication.instance,response.msg,1000);
                activityRef.get().loadingDialog.dismiss();//隐藏
            }
        }else if("api/v1/joblist/refresh".equals(urlPath)){
            // The refresh path shows the server message whatever cscode is.
            ToastUtil.showToastAndLogDuration(MyApplication.instance,response.msg, 1000);

        }

    }

    @Override
    public void onError(Throwable throwable, int statusCode, String urlPath) {
        // Dismissed before the path checks, so an error on any path, matched or not, closes the
        // dialog.
        activityRef.get().loadingDialog.dismiss();//隐藏
        if("api/v1/jobintension/addexpectedposition".equals(urlPath)){
            TipDialogHelper.showTipDialog(activityRef.get(), throwable.getMessage());
            activityRef.get().loadingDialog.dismiss();//隐藏
        }else if("api/v1/elitelist/del".equals(urlPath)){
            TipDialogHelper.showTipDialog(activityRef.get(), throwable.getMessage());
        }else if("api/v1/joblist/refresh".equals(urlPath)){
            TipDialogHelper.showTipDialog(activityRef.get(), throwable.getMessage());
        }
    }



    @Override
    public void onStart() {

    }


    /**
     * 初始化期望薪资
     */
    public void initSalaryPicker(){

        // Built only while the activity has no picker; later calls keep the first instance and its
        // styling.
        if(activityRef.get().salaryPicker==null){
            // Confirming a choice calls onSalarySelected with the three selected indices.
            activityRef.get().salaryPicker =new OptionsPicker.OptionsPickerBuilder(activityRef.get(), this::onSalarySelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("期望薪资")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }

    /**
     * 选择薪资事件
     * @param options1 一级
     * @param option2 二级
     * @param options3 三级
     */
    private void onSalarySelected(int options1, int option2, int options3, View v){
        // The "lower-upper" text is written first and then checked. If both selected entries are
        // "面议", the joined text is "面议-面议" and is replaced with the single word. Any other pair,
        // such as A and B, stays "A-B".
        activityRef.get().salaryView.setText( SalaryRangeData.getSalaryRanges().get(options1)+"-"+SalaryRangeData.getSalaryRangeGroups().get(options1).get(option2));
        if (activityRef.get().salaryView.getText().toString().trim().equals("面议-面议")){
            activityRef.get().salaryView.setText("面议");
        }

    }



}
