/*
 * Handles replies for a refreshable list. On the list url it stops the refresh spinner, releases
 * the list callback and passes the whole reply to the activity's showList; errors on that url also
 * show a 1.5-second toast. Other urls are ignored.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.DomesticEnterpriseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DomesticEnterprisePresenter2 extends BaseModel<DomesticEnterpriseActivity> {
    public DomesticEnterprisePresenter2(DomesticEnterpriseActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean cb) throws JSONException {
        try {
            if ("api/v1/homepage/neizi_list".equals(url)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().listCallback.onRelease();
                // The whole callback bean is serialized, not just cb.data, so showList receives
                // cscode and the other reply fields as well.
                JSONObject jsonObject = new JSONObject(jsonUtils.toJson(cb));
                activityRef.get().showList(jsonObject);
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; any other exception propagates to the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/homepage/neizi_list".equals(url)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.onRelease();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
    }

    @Override
    public void onFinish() {

    }
}
