/*
 * Receives the interview list response for the waiting-interview screen. With cscode 0 and the
 * z_list tag, the data array is handed to showInterviewList. Any other code shows a no-data toast.
 * The success, failure and error paths all dismiss the loading dialog and, for z_list, stop the
 * refresh spinner and call listCallback.release.
 */
package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.WaitInterviewActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class WaitInterviewCallback extends BaseModel<WaitInterviewActivity> {
    public WaitInterviewCallback(WaitInterviewActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean result) throws JSONException {
        // Any exception, including a failed parse of result.data, is only printed. In that case
        // showInterviewList is not called.
        try {
            if (result.cscode == 0) {
                // A zero cscode dismisses the dialog, stops refresh/loading and shows the list.
                // Any other code shows the toast and also stops both indicators.
                activityRef.get().loadingDialog.dismiss();
                if ("api/v1/interview/z_list".equals(tag)) {
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().listCallback.release();
                    // result.data is serialized back to JSON text and parsed again, so it must be
                    // an array. An object here throws and is caught below.
                    activityRef.get().showInterviewList(new JSONArray(jsonUtils.toJson(result.data)));
                }
            } else {
                activityRef.get().loadingDialog.dismiss();
                if ("api/v1/interview/z_list".equals(tag)) {
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().listCallback.release();
                }
                // The toast uses the application context and is shown for every non-zero code,
                // whatever the tag.
                ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable error, int status, String tag) {
        // Errors show no toast; only the dialog and, for z_list, the two indicators are reset.
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/interview/z_list".equals(tag)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.release();
        }
    }

    @Override
    public void onStart() {

    }
}
