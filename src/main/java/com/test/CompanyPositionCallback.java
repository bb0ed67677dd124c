package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.CompanyPositionActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class CompanyPositionCallback extends ActivityCallBack<CompanyPositionActivity> {

    public CompanyPositionCallback(CompanyPositionActivity activity) {
        super(activity);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean bean) throws JSONException {
        try {
            // The refresh and load-more state are reset only when cscode is 0 on morejobs. The
            // decoded data must be a JSON array.
            if (bean.cscode == 0 && "api/v1/homepage/morejobs".equals(apiPath)) {
                activityRef.get().swipeRefreshLayout2.setRefreshing(false);
                activityRef.get().loadMoreHelper.finishLoading();
                JSONArray jsonArray = new JSONArray(jsonHelper.decodeData(bean.data));
                activityRef.get().updateJobs(jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable e, int code, String apiPath) {
        if ("api/v1/homepage/morejobs".equals(apiPath)) {
            activityRef.get().swipeRefreshLayout2.setRefreshing(false);
            activityRef.get().loadMoreHelper.finishLoading();
            // The toast uses the application context rather than the activity.
            ToastUtil.showToastForDuration(MyApplication.instance, e.getMessage(), 1000);
        }
    }
}
