/*
 * Saves an expected position and builds the expected-salary picker. A successful save with cscode
 * 0 returns result code 105 to the calling screen and finishes; a non-zero code shows the server's
 * msg. initSalaryPicker builds the picker once and stores it on the activity. The picker's
 * callback writes the chosen range into salaryView from the SalaryRangeData lists.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.JobexpActivity;

import org.json.JSONException;

/**
 * 期望职位
 */
public class JobExpectationCallback extends BaseModel<JobexpActivity> {

    public JobExpectationCallback(JobexpActivity mActivity) {
        super(mActivity);
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String urlPath, BaseCallBackBean response) throws JSONException {
        if("api/v1/jobintension/addexpectedposition".equals(urlPath)){
            hideLoading();
            if (response.cscode==0){
                ToastUtil.showToastAndLogDuration(MyApplication.instance,"修改成功！",1000);
                Intent intent = new Intent();
                // The empty intent carries only the result code 105 back to the caller.
                activityRef.get().setResult(105, intent);
                activityRef.get().finish();
            }else{
                // On a non-zero code the screen stays open so the user can try again.
                ToastUtil.showToastAndLogDuration(MyApplication.instance,response.msg,1000);
            }
        }
    }

    @Override
    public void onError(Throwable throwable, int statusCode, String urlPath) {
       hideLoading();
       if("api/v1/jobintension/addexpectedposition".equals(urlPath)){
           // The error message is shown in a tip dialog, and then the loading dialog is closed.
           TipDialogHelper.showTipDialog(activityRef.get(), throwable.getMessage());
           activityRef.get().loadingDialog.dismiss();//隐藏
       }
    }


    public void hideLoading(){
    }


    /**
     * 初始化期望薪资
     */
    public void initSalaryPicker(){

        // Because of the null check the picker is built only once; later calls reuse it with the
        // colours and title set here.
        if(activityRef.get().salaryPicker==null){
            // The method reference sends the confirmed indices to onSalarySelected.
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
        // options1 picks the lower bound from getSalaryRanges, and option2 picks an entry in that
        // row of getSalaryRangeGroups. If that entry is "面议", only that word is shown; otherwise
        // lower and upper are joined, so entries A and B give "A-B".
        if (SalaryRangeData.getSalaryRangeGroups().get(options1).get(option2).equals("面议")){
            activityRef.get().salaryView.setText("面议");
        }else{
            activityRef.get().salaryView.setText( SalaryRangeData.getSalaryRanges().get(options1)+"-"+SalaryRangeData.getSalaryRangeGroups().get(options1).get(option2));
        }

    }

}
