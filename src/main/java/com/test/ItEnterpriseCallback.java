/*
 * Feeds the enterprise list screen from two endpoints, the IT list and the hot company list, which
 * are handled the same way. Whether a request succeeds or fails, the refresh indicator is stopped
 * and the list callback is released, so the pull gesture and load gesture both end. On success the
 * whole response is passed to loadList as a JSONObject. On error the message is shown.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.ItEnterpriseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ItEnterpriseCallback extends BaseModel<ItEnterpriseActivity> {

    public ItEnterpriseCallback(ItEnterpriseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public void onStart() {

    }


    @Override
    public void onSuccess(String urlPath, BaseCallBackBean response) throws JSONException {
        try {
            if ("api/v1/homepage/it_list".equals(urlPath)) {
                activityRef.get().refreshLayout.setRefreshing(false);//显示或隐藏刷新进度条
                activityRef.get().listCallback.onRelease();//停止加载
                // The full response, not just its data field, is converted, so loadList also sees
                // the envelope fields; the JSONException is caught below, so the throws clause
                // never fires from here.
                activityRef.get().loadList(new JSONObject(jsonUtils.toJson(response)));

            }else if ("api/v1/PCIndex/hotcompanylist".equals(urlPath)) {
                activityRef.get().refreshLayout.setRefreshing(false);//显示或隐藏刷新进度条
                activityRef.get().listCallback.onRelease();//停止加载
                activityRef.get().loadList(new JSONObject(jsonUtils.toJson(response)));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, int statusCode, String urlPath) {
        // Only these two paths are handled; errors on other paths leave the indicator running.
        if ("api/v1/homepage/it_list".equals(urlPath)) {
            activityRef.get().refreshLayout.setRefreshing(false);//显示或隐藏刷新进度条
            activityRef.get().listCallback.onRelease();//停止加载
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(),1500);
        }else if ("api/v1/PCIndex/hotcompanylist".equals(urlPath)) {
            activityRef.get().refreshLayout.setRefreshing(false);//显示或隐藏刷新进度条
            activityRef.get().listCallback.onRelease();//停止加载
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(),1500);
        }
    }


}
