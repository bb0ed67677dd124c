/*
 * Loads the credit query log list. On a zero cscode for queryrecord it stops the refresh spinner,
 * releases logCallback and passes the data array to showLogs. A nonzero cscode or any exception
 * shows a no-data toast instead. Every path, including network errors on this endpoint, ends by
 * dismissing the loading dialog.
 */
package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.QueryLogActivity;

import org.json.JSONArray;
import org.json.JSONException;

// Callback class for handling responses from query log activity
public class QueryLogCallback extends BaseModel<QueryLogActivity> {


    public QueryLogCallback(QueryLogActivity act) {
        super(act);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String apiEndpoint, BaseCallBackBean response) throws JSONException {
        try {
            if (response.cscode == 0) {
                // Handle query record response
                if ("api/v1/creditinquiry/queryrecord".equals(apiEndpoint)) {
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().logCallback.release();
                    // The data array is parsed here. A failure skips showLogs and goes to the
                    // catch, which dismisses the dialog and shows the no-data toast.
                    activityRef.get().showLogs(new JSONArray(jsonUtils.toJson(response.data)));
                    activityRef.get().loadingDialog.dismiss();
                }
            } else {
                // The refresh stops and logCallback is released only for queryrecord. The toast
                // appears for any endpoint with a nonzero code.
                if ("api/v1/creditinquiry/queryrecord".equals(apiEndpoint)) {
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().logCallback.release();
                }
                ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
            }
            // This runs after either branch, so the dialog also closes on a nonzero cscode. An
            // exception thrown earlier skips it, and the catch closes the dialog instead.
            activityRef.get().loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            // The catch dismisses the dialog and shows the same toast as the empty case, so the
            // user sees no difference between a parse failure and no data.
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
        }
    }

    @Override
    public void onError(Throwable error, int errorCode, String apiEndpoint) {
        // A network error does the same cleanup as the other paths but shows no message.
        if ("api/v1/creditinquiry/queryrecord".equals(apiEndpoint)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().logCallback.release();
            activityRef.get().loadingDialog.dismiss();
        }
    }
}
