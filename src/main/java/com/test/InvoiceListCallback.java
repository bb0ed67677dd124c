/*
 * Delivers invoice-list replies to the balance detail screen. On success and on error it stops the
 * refresh indicator and releases the overscroll state through the activity's callback. It then
 * either passes the whole reply to onDataLoaded as a JSONObject or shows the error message in a
 * toast for 1.5 seconds.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.BalanceSubsidiaryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListCallback extends BaseModel<BalanceSubsidiaryActivity> {

    public InvoiceListCallback(BalanceSubsidiaryActivity context) {
        super(context);
    }

    @Override
    public void onSuccess(String route, BaseCallBackBean data) throws JSONException {
        try {
            if ("api/v1/invoice/invoice_list".equals(route)) {
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().callback.releaseOverscroll();
                    // The full reply bean is serialized and parsed again, so onDataLoaded sees the
                    // wrapper fields as well as data. A parse failure is caught and printed.
                    activityRef.get().onDataLoaded(new JSONObject(jsonUtils.toJson(data)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int csCode,String route) {
        if ("api/v1/invoice/invoice_list".equals(route)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().callback.releaseOverscroll();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(), 1500);
        }
    }

    @Override
    public void onFinish() {

    }
}
