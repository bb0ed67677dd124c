/*
 * Reacts only to the more-posts request. Success makes the content layout visible without reading
 * the response data. Failure shows the error message and leaves the layout as it was.
 */
package com.test;

import android.view.View;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.ReleaseDetailsActivity;

/**
 * Model for ReleaseDetailsActivity: shows the content once the recruiter's posts have loaded.
 */
public class ReleaseDetailsPresenter2 extends BaseModel<ReleaseDetailsActivity> {

    public ReleaseDetailsPresenter2(ReleaseDetailsActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/joblist/moreposts".equals(url)) {
            activityRef.get().contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/joblist/moreposts".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
