/*
 * Handles replies for a pull-to-refresh list. For the list url with cscode 0, it stops the refresh
 * spinner, releases the list callback and passes the data array to the activity's showList. A
 * nonzero cscode resets the same indicators for that url and, for any url, shows a fixed toast.
 * Exceptions are rethrown as JSONException so the caller sees the failure.
 */
package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.DeliveryBeforeActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class DeliveryBeforePresenter2 extends BaseModel<DeliveryBeforeActivity> {
    public String listType;
    public DeliveryBeforePresenter2(DeliveryBeforeActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean cb) throws JSONException {
        try {
            if (cb.cscode == 0) {
                if (" api/v1/chat/seekercommitedlist".equals(url)) {
                    // The indicators are reset before parsing, so they stop even when showList or
                    // parsing fails.
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().listCallback.onRelease();
                    JSONArray jsonArray = new JSONArray(jsonUtils.toJson(cb.data));
                    activityRef.get().showList(jsonArray);
                }

            } else {
                if (" api/v1/chat/seekercommitedlist".equals(url)) {
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().listCallback.onRelease();
                }
                // This toast is outside the url check, so a nonzero cscode from any url shows it.
                ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A JSONException is rethrown as it is; any other exception is wrapped with its
            // toString text as the message.
            throw e instanceof JSONException ? (JSONException) e : new JSONException(e.toString());
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        // Only this url resets the indicators and shows the error, including a reply that could not
        // be shown. Errors from other urls leave them as they are.
        if (" api/v1/chat/seekercommitedlist".equals(url)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.onRelease();
            ToastUtil.showToastForDuration(MyApplication.instance, e.getMessage(), 1000);
        }
    }

    @Override
    public void onFinish() {

    }


}
