/*
 * Handles replies to the company search request and ignores every other URL. On success it passes
 * bean.data to the activity's handleSearchResult as a JSONArray. On failure it toasts the
 * exception's message.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.ShieldingQueryActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Model for ShieldingQueryActivity: hands the company search result array to the activity.
 */
public class ShieldingQueryPresenter2 extends BaseModel<ShieldingQueryActivity> {

    public ShieldingQueryPresenter2(ShieldingQueryActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/creditinquiry/search".equals(url)) {
            try {
                // A reply whose data is not a JSON array throws JSONException here, so the
                // activity is not called and the old results stay.
                activityRef.get().handleSearchResult(new JSONArray(jsonUtils.toJson(bean.data)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/creditinquiry/search".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
