/*
 * Loads the position management list and records its count. On a list response the count is
 * stored, the dialog and refresh spinner are stopped, the data callback is released, and the whole
 * response is passed to handleJobList as JSON. On error the dialog is closed, the message is
 * toasted and the spinner is stopped. Other paths are ignored.
 */
package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.inputactivity.JobManageActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职位管理
 */
public class JobManageCallback extends BaseModel<JobManageActivity> {
    /**
     * String form of response.count from the latest successful list response; it stays null until
     * the first one arrives.
     */
    public String jobCount;

    public JobManageCallback(JobManageActivity mActivity) {
        super(mActivity);
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String urlPath, BaseCallBackBean response) {
        try{
            if("api/v1/companypositionmanagement/positionmanagementlist".equals(urlPath)){
                // The count is stored before any UI work, so it is set even if the JSON step below
                // fails.
                jobCount = String.valueOf(response.count);

                activityRef.get().loadingDialog.dismiss();//隐藏
                activityRef.get().swipeRefreshLayout.setRefreshing(false);//设置刷新数据时旋转的圆圈显示或隐藏
                activityRef.get().dataCallback.releaseAndAnimate();
                // The spinner and callback are already stopped here, so a JSONException from this
                // conversion still leaves the UI idle.
                activityRef.get().handleJobList(new JSONObject(jsonUtils.toJson(response)));
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, int statusCode, String urlPath) {
        if("api/v1/companypositionmanagement/positionmanagementlist".equals(urlPath)){
            activityRef.get().loadingDialog.dismiss();//隐藏
            ToastUtil.showToastForDuration(activityRef.get(),throwable.getMessage(),1000);
            // On error the data callback is not released; only the dialog and the spinner are
            // reset.
            activityRef.get().swipeRefreshLayout.setRefreshing(false);//设置刷新数据时旋转圆圈的显示和隐藏
        }
    }


}
