/*
 * Pays for an order with WeChat Pay or Alipay. loadData requests an order from
 * api/v1/pay/getpayorder using the price and good type taken from the launching intent. The next
 * button then sends the model's order id and the chosen method to api/v1/pay/payorder_app.
 * payByWechat and payByAlipay hand the pay parameters held in the PayOrderCallback model to the
 * matching SDK. Alipay's outcome returns through payHandler and WeChat's through onNewIntent, and
 * on success both set result code 100 and close the screen.
 */
package com.caltador.yuecai.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.test.PayResult;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.test.MoneyToPayPresenter;
import com.test.PayOrderCallback;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class MoneyToPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * "1" selects WeChat and "0" Alipay, matching the check icons toggled in onClick, so WeChat is
     * the default until the Alipay icon is tapped.
     */
    public String payType = "1";
    /**
     * The "0" default is overwritten in initView by the good_type extra, which becomes null if the
     * launching intent lacks it.
     */
    public String goodType = "0";
    public Button nextButton;
    public LoadingDialog loadingDialog;
    public TextView orderText;
    public TextView moneyText;
    public LinearLayout contentLayout;
    ImageView backButton;
    ImageView wxCheckIcon;
    ImageView zfbCheckIcon;
    /**
     * Comes from the price extra and is sent unchanged in loadData, so it is null when the extra
     * is absent.
     */
    String price;
    /**
     * Created anew on every payByWechat call and kept in a field so the worker runnable can send
     * the request through it.
     */
    private IWXAPI wxApi;
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may show toasts and finish; only what == 1, the Alipay result, is handled.
     */
    private Handler payHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MoneyToPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // Result code 100 tells the caller the payment went through; the failure
                        // branch leaves the screen open so the user can try again.
                        setResult(100, intent);
                        finish();
                    } else {
                        Toast.makeText(MoneyToPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createPayModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_to_pay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see this relaunch rather than the
        // original launch.
        setIntent(intent);
        // Only a relaunch whose type extra is "wei_xin_pay" is treated as a WeChat result, and
        // only once a presenter exists.
        if (intent.getStringExtra("type") != null) {
            if (presenter != null && intent.getStringExtra("type").equals("wei_xin_pay")) {
                // A missing errCord defaults to -1 and is reported as a failure; codes other than
                // 0, -1 and -2 show nothing and keep the screen open.
                int cod = intent.getIntExtra("errCord", -1);
                if (cod == 0) {
                    Toast.makeText(MyApplication.instance, "支付成功", Toast.LENGTH_LONG).show();
                    Intent intent2 = new Intent();
                    setResult(100, intent2);
                    finish();
                } else if (cod == -1) {
                    Toast.makeText(MyApplication.instance, "支付失败", Toast.LENGTH_LONG).show();
                } else if (cod == -2) {
                    Toast.makeText(MyApplication.instance, "取消支付", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    protected MoneyToPayPresenter newPresenter() {
        return new MoneyToPayPresenter(this);
    }

    protected PayOrderCallback createPayModel() {
        return new PayOrderCallback(this);
    }

    @Override
    public void initView() {
        orderText = (TextView) findViewById(R.id.order_tv);
        moneyText = (TextView) findViewById(R.id.tv_money);
        // The loading dialog is shown straight away and cannot be dismissed by touching outside
        // it; nothing in this class hides it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        fixTitlePadding(findViewById(R.id.linearlayout2));
        backButton = (ImageView) findViewById(R.id.left_back);
        nextButton = (Button) findViewById(R.id.button_next);
        wxCheckIcon = (ImageView) findViewById(R.id.wx_chexk_true);
        zfbCheckIcon = (ImageView) findViewById(R.id.zfb_chexk_true);
        try {
            Intent intent = getIntent();
            price = intent.getStringExtra("price");
            goodType = intent.getStringExtra("good_type");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        wxCheckIcon.setOnClickListener(this);
        zfbCheckIcon.setOnClickListener(this);
    }


    @Override
    public void loadData() {
        // All values go as strings, and price and good_type carry whatever the intent extras held,
        // including null.
        HashMap<String, String> map = new HashMap<>();
        map.put("client_type", "1");
        map.put("identity", MyApplication.instance.walletIdentity);
        map.put("price", price);
        map.put("good_type", goodType);
        ((MoneyToPayPresenter) presenter).request(map, "api/v1/pay/getpayorder");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.wx_chexk_true:
                payType = "1";
                zfbCheckIcon.setImageResource(R.drawable.icon_checkbox_false);
                wxCheckIcon.setImageResource(R.drawable.icon_check_true);
                break;
            case R.id.zfb_chexk_true:
                payType = "0";
                wxCheckIcon.setImageResource(R.drawable.icon_checkbox_false);
                zfbCheckIcon.setImageResource(R.drawable.icon_check_true);
                break;
            case R.id.button_next:
                HashMap<String, String> map = new HashMap<>();
                // Uses the order id the model holds, with payType as the method, for example "0"
                // after the Alipay icon was tapped.
                map.put("id", ((PayOrderCallback) model).orderId);
                map.put("type", payType);
                ((MoneyToPayPresenter) presenter).request(map, "api/v1/pay/payorder_app");
                break;
        }
    }

    public void payByAlipay() {
        // The pay string is read from the model once, before the thread starts, and the runnable
        // captures that value.
        final String payData = ((PayOrderCallback) model).payData;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MoneyToPayActivity.this);
                // payV2 blocks until the user leaves the Alipay flow, which is why it runs on a
                // separate thread rather than the main thread; true asks the SDK to show its own
                // loading indicator.
                Map<String, String> result = alipay.payV2(payData, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // Hands the result map back to the main thread; what = 1 matches the only case
                // payHandler handles.
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void payByWechat() {
        // The app is registered with the same app id that is later put into the PayReq.
        wxApi = WXAPIFactory.createWXAPI(this, MyApplication.instance.wxAppId);
        wxApi.registerApp(MyApplication.instance.wxAppId);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = MyApplication.instance.wxAppId;
                req.partnerId = ((PayOrderCallback) model).partnerId;
                req.prepayId = ((PayOrderCallback) model).prepayId;
                // "Sign=WXPay" is the fixed package value the WeChat SDK uses for in-app payment
                // requests.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = ((PayOrderCallback) model).nonceStr;
                req.timeStamp = ((PayOrderCallback) model).timestamp;
                req.sign = ((PayOrderCallback) model).sign;
                // The outcome does not come back here; it arrives later as a relaunch handled by
                // onNewIntent.
                wxApi.sendReq(req);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
