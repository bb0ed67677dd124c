/*
 * Drives the payment screen in two requests. The get-pay-order response fills the order number,
 * amount and pay-button labels, reveals the content layout and keeps the order id. The
 * pay-order-app response stores the payment parameters in public fields and then, depending on the
 * activity's payType, calls payByAlipay for "0" or payByWechat for "1". Any error closes the
 * loading dialog, and errors for either request also show their message as a toast.
 */
package com.test;

import android.view.View;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.MoneyToPayActivity;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderCallback extends BaseModel<MoneyToPayActivity> {
    /**
     * Public payment state: orderId and orderStr are set by parseOrder, and the others are set
     * only when the pay-order-app response arrives.
     */
    public String orderId, partnerId, prepayId, nonceStr, timestamp, sign, orderStr, payData;


    public PayOrderCallback(MoneyToPayActivity reference) {
        super(reference);
    }


    public void parseOrder(BaseCallBackBean bean) {
        try {
            JSONObject object = new JSONObject(jsonUtils.toJson(bean.data));
            // The id is read as an int, so a missing or non-numeric id becomes "0".
            orderId = String.valueOf(object.optInt("id"));
            String price = object.optString("price");
            orderStr = object.optString("order_str");
            activityRef.get().orderText.setText("订单编号：" + orderStr);
            activityRef.get().moneyText.setText("订单金额：￥" + price);
            // The same price string goes both into the amount label and onto the confirm button.
            activityRef.get().nextButton.setText("确认支付" + price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String apiCode, BaseCallBackBean bean) {
        if ("api/v1/pay/getpayorder".equals(apiCode)) {
            parseOrder(bean);
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().contentLayout.setVisibility(View.VISIBLE);
        }
        if ("api/v1/pay/payorder_app".equals(apiCode)) {
            // payData keeps the raw String.valueOf form of data, taken before any JSON parsing.
            payData = String.valueOf(bean.data);
            try {
                JSONObject object = new JSONObject(jsonUtils.toJson(bean.data));
                partnerId = object.optString("partnerid");
                prepayId = object.optString("prepayid");
                nonceStr = object.optString("noncestr");
                sign = object.optString("sign");
                String timeValue = object.optString("timestamp");
                // An empty timestamp is kept as is; otherwise BigDecimal writes it without an
                // exponent, for example "1.6E9" becomes "1600000000". A non-numeric value throws
                // NumberFormatException, which the JSONException catch doesn't handle.
                if (timeValue.isEmpty()) {
                    timestamp = timeValue;
                } else {
                    BigDecimal decimal = new BigDecimal(timeValue);
                    timestamp = decimal.toPlainString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Payment starts even if parsing above failed; any payType other than "0" or "1"
            // starts nothing.
            if (activityRef.get().payType.equals("0")) {
                activityRef.get().payByAlipay();
            } else if (activityRef.get().payType.equals("1")) {
                activityRef.get().payByWechat();
            }
        }
    }


    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e, int errCode, String apiCode) {
        // The dialog is closed for every api code before the code is checked.
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/pay/getpayorder".equals(apiCode)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
        if ("api/v1/pay/payorder_app".equals(apiCode)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
