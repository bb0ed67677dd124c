/*
 * Passes the cash_list response to the withdrawal history screen. For that tag, both success and
 * error stop the refresh spinner and call callback.release. Success then passes the response to
 * showWithdrawList, while error shows the message for 1500 ms.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.WithdrawDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawDetailCallback extends BaseModel<WithdrawDetailActivity> {
    public WithdrawDetailCallback(WithdrawDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean result) throws JSONException {
        try {
            if ("api/v1/Cash/cash_list".equals(tag)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().callback.release();
                // The full result object is reserialized rather than only result.data, and no
                // cscode check is made. A parse failure is only printed.
                activityRef.get().showWithdrawList(new JSONObject(jsonUtils.toJson(result)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable error, int status, String tag) {
        if ("api/v1/Cash/cash_list".equals(tag)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().callback.release();
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1500);
        }
    }

}
