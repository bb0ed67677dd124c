/*
 * Handles the kuaguo_list reply for the transnational list screen. The refresh spinner and list
 * loader are stopped on both success and failure. Success hands the response to the activity, and
 * failure shows the message in a 1.5-second toast.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.TransnationalActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TransnationalCallback extends BaseModel<TransnationalActivity> {

    public TransnationalCallback(TransnationalActivity target) {
        super(target);
    }

    @Override
    public void onStart() {

    }

    /**
     * 当访问成功时执行
     */
    @Override
    public void onSuccess(String apiName, BaseCallBackBean result) throws JSONException {
        // onSuccess declares JSONException but catches it here, so parse failures are only printed
        // and never reach the caller.
        try {
            if ("api/v1/homepage/kuaguo_list".equals(apiName)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().listLoader.onRelease();
                // result.data is not unwrapped here. The whole result bean is serialized back to
                // JSON, and handleResponse receives that outer object.
                activityRef.get().handleResponse(new JSONObject(jsonUtils.toJson(result)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 当访问失败时执行
     */
    @Override
    public void onError(Throwable e, int error, String apiName) {
        // Errors from any other API name are ignored.
        if ("api/v1/homepage/kuaguo_list".equals(apiName)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listLoader.onRelease();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
    }

}
