package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.EliteRecommendedActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularJobPresenter extends BaseModel<EliteRecommendedActivity> {

    public PopularJobPresenter(EliteRecommendedActivity view) {
        super(view);
    }

    @Override
    public void onSuccess(String requestName, BaseCallBackBean baseCallBackBean) throws JSONException {
        try {
            if ("api/v1/homepage/popular_joblist".equals(requestName)) {
                viewRef.get().refreshLayout.setRefreshing(false);
                viewRef.get().bridge.complete();
                JSONObject object = new JSONObject(gson.toJson(baseCallBackBean));
                viewRef.get().showRecommendedList(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable e, int code, String requestName) {
        if ("api/v1/homepage/popular_joblist".equals(requestName)) {
            viewRef.get().refreshLayout.setRefreshing(false);
            viewRef.get().bridge.complete();
            ToastUtil.showToastForDuration(viewRef.get(), e.getMessage(), 1500);
        }
    }

    @Override
    public void onDetach() {

    }
}
