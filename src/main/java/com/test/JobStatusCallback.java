/*
 * Handles the replies to the close-job and open-job requests for the resume page. When cscode is
 * zero, it shows a fixed success toast and switches the page's open/close control. When cscode is
 * nonzero, it shows the server's msg instead. A request that fails outright shows the exception's
 * message for the same path.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.MyresumeActivity;

import org.json.JSONException;

public class JobStatusCallback extends BaseModel<MyresumeActivity> {
    public JobStatusCallback(MyresumeActivity activityFragments) {

        super(activityFragments);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String api, BaseCallBackBean bean) throws JSONException {

        if ("api/v1/joblist/closjob".equals(api))
        {
            if (bean.cscode==0)
            {
                ToastUtil.showToastForDuration(activityRef.get(),"简历关闭成功",1000);
                // After a close succeeds the control is set with 1, and after an open succeeds
                // with 0. ResumeSectionCallback passes the first job intention's open_job value to
                // this same method, so both callers feed the same kind of value.
                activityRef.get().updateOpenCloseVisibility(1);

            }else
            {
                ToastUtil.showToastForDuration(activityRef.get(),bean.msg,1000);
            }

        }

        if ("api/v1/joblist/openjob".equals(api))
        {
            if (bean.cscode==0)
            {
                ToastUtil.showToastForDuration(activityRef.get(),"简历打开成功",1000);

                activityRef.get().updateOpenCloseVisibility(0);
            }else
            {
                ToastUtil.showToastForDuration(activityRef.get(),bean.msg,1000);
            }

        }


    }

    @Override
    public void onError(Throwable e, int errorNo, String api) {
        if ("api/v1/joblist/closjob".equals(api))
        {
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(),1000);
        }

        if ("api/v1/joblist/openjob".equals(api))
        {
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(),1000);
        }


    }
}
