/*
 * Acts only on the job_list response for JobIntentionFullTime. Both outcomes dismiss the loading
 * dialog and stop the swipe refresh. On success the fragment's pull callback is also released and
 * the bean goes to handleResult; on failure the error message is toasted.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.fragment.JobIntentionFullTime;

/**
 * Model for JobIntentionFullTime: shows the full-time job intentions.
 */
public class FullTimeIntentionView extends BaseModel<JobIntentionFullTime> {

    public FullTimeIntentionView(JobIntentionFullTime fragment) {
        super(fragment);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/jobintension/job_list".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().srl.setRefreshing(false);
            // release() animates back any stretched footer padding and clears the drag state
            // before the new list is shown.
            activityRef.get().pullCallback.release();
            activityRef.get().handleResult(bean);
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/jobintension/job_list".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().srl.setRefreshing(false);
            // The toast is shown on the fragment's host activity.
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), e.getMessage(), 1000);
        }
    }
}
