/*
 * Entry screen that WeChat starts with a payment result. onCreate passes the intent to a WeChat
 * API object made with the app id and finishes at once, since the screen has no layout of its own.
 * onResp forwards the result code to MoneyToPayActivity.
 */
package com.caltador.yuecai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.activity.MoneyToPayActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls this with the pay result; it hands the result to the waiting MoneyToPayActivity
 * (its onNewIntent reads "type" wei_xin_pay and "errCord").
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, MyApplication.instance.wxAppId).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent(this, MoneyToPayActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MoneyToPayActivity forward, closes the
        // screens above it, and delivers this intent to its onNewIntent instead of creating a new
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", "wei_xin_pay");
        // The code is passed as WeChat gave it, whether success, cancel or failure.
        intent.putExtra("errCord", resp.errCode);
        startActivity(intent);
    }
}
