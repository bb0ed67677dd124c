/*
 * Handles the two invoice submissions from the individual invoicing screen: a new application and
 * a resubmission. Both dismiss the loading dialog on success or error, and both show the server
 * message on a non-zero status. On status 0 both set result code 10 and finish. A new application
 * first opens the history screen, while a resubmission only returns to the caller.
 */
package com.test;

import android.content.Intent;
import android.widget.Toast;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.HistoryActivity;
import com.caltador.yuecai.ui.activity.InvoicingIndividualActivity;

/**
 * @Description: 发票申请回调
 */
public class InvoicingCallback extends BaseModel<InvoicingIndividualActivity> {

    public InvoicingCallback(InvoicingIndividualActivity tActivity) {
        super(tActivity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiName, BaseCallBackBean t) {

        if ("api/v1/invoice/applicationinvoice".equals(apiName)) {
            activityRef.get().loadingDialog.dismiss();


            if (t.cscode == 0) {
                Toast.makeText(activityRef.get(), "提交成功", Toast.LENGTH_SHORT).show();
                // The same intent that starts the history screen is also passed to setResult as
                // the result data.
                Intent intent = new Intent(MyApplication.instance, HistoryActivity.class);
                activityRef.get().startActivity(intent);
                activityRef.get().setResult(10, intent);
                activityRef.get().finish();
            } else {

                Toast.makeText(activityRef.get(), t.msg, Toast.LENGTH_SHORT).show();
            }
        }
        if ("api/v1/invoice/resubmissions".equals(apiName)) {
            activityRef.get().loadingDialog.dismiss();


            if (t.cscode == 0) {
                Toast.makeText(activityRef.get(), "提交成功", Toast.LENGTH_SHORT).show();
                // An empty intent carries only result code 10 back to the caller.
                Intent intent = new Intent();
                activityRef.get().setResult(10, intent);
                activityRef.get().finish();
            } else {

                Toast.makeText(activityRef.get(), t.msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Throwable e, int errorNo, String apiName) {
        if ("api/v1/invoice/applicationinvoice".equals(apiName)) {
            activityRef.get().loadingDialog.dismiss();

            // After an error the screen stays open once the message has shown for one second.
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
        if ("api/v1/invoice/resubmissions".equals(apiName)) {
            activityRef.get().loadingDialog.dismiss();

            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
