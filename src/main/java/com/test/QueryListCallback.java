/*
 * Loads a page of personal-credit search results. On a zero cscode it shows the result count,
 * stops the refresh spinner, releases listCallback, passes the data array to showQueryResult and
 * dismisses the loading dialog. On a nonzero cscode or an error it does the same cleanup without
 * showing results. The nonzero case also shows a no-data toast.
 */
package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.QueryListActivity;

import org.json.JSONArray;
import org.json.JSONException;

// Callback class for handling responses from query list activity
public class QueryListCallback extends BaseModel<QueryListActivity> {


    public QueryListCallback(QueryListActivity act) {
        super(act);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String apiEndpoint, BaseCallBackBean response) throws JSONException {
        try {
            // A nonzero cscode shows "暂无数据" for any endpoint, and also stops the refresh and
            // dismisses the loading dialog.
            if (response.cscode == 0) {
                // Handle personal credit response
                if ("api/v1/creditinquiry/personalcredit".equals(apiEndpoint)) {
                    // response.count is the total the server reports, not the length of the data
                    // array.
                    activityRef.get().countText.setText("共为您找到" + String.valueOf(response.count) + "个符合条件的消息");
                    activityRef.get().refreshLayout.setRefreshing(false);
                    // listCallback is released before the results are displayed, so it is freed
                    // even if display fails.
                    activityRef.get().listCallback.release();
                    activityRef.get().showQueryResult(new JSONArray(jsonUtils.toJson(response.data)));
                    // Runs only after showQueryResult returns. If parsing the array throws,
                    // control jumps to the catch and this dismiss does not run.
                    activityRef.get().loadingDialog.dismiss();
                }
            } else {
                if ("api/v1/creditinquiry/personalcredit".equals(apiEndpoint)) {
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().listCallback.release();
                    activityRef.get().loadingDialog.dismiss();
                }
                ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, including parse failures of the data array.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable error, int errorCode, String apiEndpoint) {
        // Failure does the same cleanup as the nonzero-code path but shows no toast.
        if ("api/v1/creditinquiry/personalcredit".equals(apiEndpoint)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.release();
            activityRef.get().loadingDialog.dismiss();
        }
    }
}
