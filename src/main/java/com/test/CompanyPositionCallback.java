/*
 * Feeds the company job list screen from morejobs responses. A success with cscode 0 stops the
 * refresh spinner, releases loadMoreHelper and passes the parsed JSON array to updateJobs. An
 * error does the same cleanup and toasts the message.
 */
package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.CompanyPositionActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class CompanyPositionCallback extends BaseModel<CompanyPositionActivity> {

    public CompanyPositionCallback(CompanyPositionActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean bean) throws JSONException {
        try {
            // Any other cscode or apiPath is ignored, and exceptions while parsing or updating are
            // only printed.
            if (bean.cscode == 0 && "api/v1/homepage/morejobs".equals(apiPath)) {
                activityRef.get().swipeRefreshLayout.setRefreshing(false);
                activityRef.get().loadMoreHelper.onRelease();
                JSONArray jsonArray = new JSONArray(jsonUtils.toJson(bean.data));
                activityRef.get().updateJobs(jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int code, String apiPath) {
        if ("api/v1/homepage/morejobs".equals(apiPath)) {
            activityRef.get().swipeRefreshLayout.setRefreshing(false);
            activityRef.get().loadMoreHelper.onRelease();
            // The toast uses the application object as its context rather than the activity.
            ToastUtil.showToastForDuration(MyApplication.instance, e.getMessage(), 1000);
        }
    }
}
