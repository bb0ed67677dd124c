/*
 * Handles the job list and job-state update responses for the apply screen. The loading dialog is
 * dismissed before any path check. Results are applied only when cscode is 0, and a non-zero code
 * leaves the screen unchanged with no message.
 */
package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.JobApplyActivity;

import org.json.JSONException;

public class JobApplyCallback extends BaseModel<JobApplyActivity> {

    public JobApplyCallback(JobApplyActivity mActivity) {
        super(mActivity);
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String urlPath, BaseCallBackBean response) throws JSONException {
        // Dismissed first so that every response, including one for an unmatched path, closes the
        // dialog.
        activityRef.get().loadingDialog.dismiss();//隐藏
        try{
            if(urlPath.equals("api/v1/jobintension/job_list")){
                // Only a zero cscode fills the list; any other code is dropped silently.
                if (response.cscode==0){
                    activityRef.get().showJobList(response);}
            }else if(urlPath.equals("api/v1/jobintension/update_jobstate")){
                if (response.cscode==0){

                    ToastUtil.showToastAndLogDuration(MyApplication.instance,"修改成功！",1000);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable throwable, int statusCode, String urlPath) {
        // Errors on unmatched paths also close the dialog, but they show no message.
        activityRef.get().loadingDialog.dismiss();//隐藏
        if(urlPath.equals("api/v1/jobintension/job_list")){
            ToastUtil.showToastAndLogDuration(MyApplication.instance,throwable.getMessage(),1000);
        }else if(urlPath.equals("api/v1/jobintension/update_jobstate")){
            ToastUtil.showToastAndLogDuration(MyApplication.instance,throwable.getMessage(),1000);
        }
    }



}
