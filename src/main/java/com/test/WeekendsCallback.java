package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.WeekendsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekendsCallback extends BaseModel<WeekendsActivity> {
    public WeekendsCallback(WeekendsActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean result) throws JSONException {
        try {
            if ("api/v1/homepage/weekendbreaklist".equals(tag)) {
                // Both indicators are stopped before parsing, so they end even if decoding throws.
                activity.get().refreshLayout.setRefreshing(false);
                activity.get().callback.finishLoading();
                // The whole result is decoded here rather than result.data, so handleJobList
                // receives the full response object.
                JSONObject obj = new JSONObject(json.decode(result));
                activity.get().handleJobList(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(Throwable error, int status, String tag) {
        // Neither path touches a loading dialog.
        if ("api/v1/homepage/weekendbreaklist".equals(tag)) {
            activity.get().refreshLayout.setRefreshing(false);
            activity.get().callback.finishLoading();
            ToastUtil.showToastForDuration(activity.get(), error.getMessage(), 1500);
        }
    }

    @Override
    public void onStart() {

    }
}
