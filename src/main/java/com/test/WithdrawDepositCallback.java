/*
 * Handles the cash_next step of a withdrawal. The record id from the response is kept in id and
 * sent on with the payee details held by the screen: name, phone, payeeWechat, payeeAlipay and
 * money. Depending on the screen's key, these go back to the caller as the activity result or
 * forward to MyWithdrawActivity, opened for request code 10. Errors only show the message.
 */
package com.test;

import android.content.Intent;
import android.util.Log;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.MyWithdrawActivity;
import com.caltador.yuecai.ui.activity.WithdrawDepositActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawDepositCallback extends BaseModel<WithdrawDepositActivity> {
    /**
     * Set by saveRecordId. A missing "id" gives "0"; if the data fails to parse, it is set to null.
     */
    String id;

    public WithdrawDepositCallback(WithdrawDepositActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean result) {
        // This tag starts with "/", unlike those in the other callbacks, so it matches only when
        // the request uses exactly this string. cscode is not checked before the id is read.
        if ("/api/v1/Cash/cash_next".equals(tag)) {
            saveRecordId(result);
            // Only a parse failure stops here, with no message shown; a missing id continues with
            // "0".
            if (id == null) {
                return;
            }
            // A key that is non-null, non-empty and not "0" returns the payee data to the
            // caller with result code 1. Otherwise the screen opens MyWithdrawActivity and waits for it.
            if (activityRef.get().key != null && !activityRef.get().key.equals("") && !activityRef.get().key.equals("0")) {
                Intent intent = new Intent();
                intent.putExtra("name", activityRef.get().payeeName);
                intent.putExtra("phone", activityRef.get().payeePhone);
                intent.putExtra("wx", activityRef.get().payeeWechat);
                intent.putExtra("Alipay", activityRef.get().payeeAlipay);
                intent.putExtra("money", activityRef.get().money);
                intent.putExtra("id", id);
                Log.i("id===", "" + id);
                // Result code 1 carries the extras back, and finish returns to the calling screen.
                activityRef.get().setResult(1, intent);
                activityRef.get().finish();
            } else {
                Intent intent = new Intent(activityRef.get(), MyWithdrawActivity.class);
                intent.putExtra("name", activityRef.get().payeeName);
                intent.putExtra("phone", activityRef.get().payeePhone);
                intent.putExtra("wx", activityRef.get().payeeWechat);
                intent.putExtra("Alipay", activityRef.get().payeeAlipay);
                intent.putExtra("money", activityRef.get().money);
                intent.putExtra("id", id);
                Log.i("id===", "" + id);
                // This screen stays open beneath MyWithdrawActivity and receives its result under
                // request code 10.
                activityRef.get().startActivityForResult(intent, 10);
            }
        }
    }

    @Override
    public void onError(Throwable error, int status, String tag) {
        if ("/api/v1/Cash/cash_next".equals(tag)) {
            // The toast uses the application context, so it can still show after the activity has
            // gone.
            ToastUtil.showToastForDuration(MyApplication.instance, error.getMessage(), 1500);
        }
    }

    public void saveRecordId(BaseCallBackBean result) {
        try {
            JSONObject data = new JSONObject(jsonUtils.toJson(result.data));
            // optInt also converts numeric strings, so 57 and "57" both give "57", while a missing
            // key gives "0".
            id = String.valueOf(data.optInt("id"));
        } catch (JSONException e) {
            id = null;
            e.printStackTrace();
        }
    }
}
