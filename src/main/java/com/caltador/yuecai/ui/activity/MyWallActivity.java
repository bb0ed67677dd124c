/*
 * Shows the wallet balance screen. loadData hides the content, shows a loading dialog and asks the
 * presenter for the bean count, sending the app-wide walletIdentity, which also decides in
 * initView whether the invoice entry shows. Taps either open the detail, invoice, recharge and
 * withdrawal-detail screens or send a cash-out setup request. A return from recharge with code 10,
 * or any result code 1, calls loadData again to refresh the balance.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.test.MyWallPresenter;
import com.test.WalletPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class MyWallActivity extends BaseActivity implements View.OnClickListener {


    public TextView detailText,invoiceText, rechargeText,withdrawDetailText,withdrawText,moneyText,cashText;
    ImageView walletImage;
    public LoadingDialog loadingDialog;
    public LinearLayout contentLayout;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected MyWallPresenter newPresenter() {
        return new MyWallPresenter(this);
    }
    protected WalletPresenter buildModel() {
        return new WalletPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wall;
    }

    @Override
    public void initView() {
        contentLayout = findViewById(R.id.ll_content);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        fixTitlePadding(findViewById(R.id.input_wall_ll));
        walletImage = findViewById(R.id.im_wallet);
        detailText = findViewById(R.id.detail);
        rechargeText = findViewById(R.id.recharge);
        invoiceText = findViewById(R.id.tv_invoice);
        withdrawDetailText = findViewById(R.id.tixianmingxi_tv);
        withdrawText = findViewById(R.id.tixian_tv);
        moneyText = findViewById(R.id.money_tv);
        cashText = findViewById(R.id.cash_tv);
        // A walletIdentity of "1" hides the invoice entry. The same value is sent as identity
        // when loading the balance.
        if(MyApplication.instance.walletIdentity=="1"||MyApplication.instance.walletIdentity.equals("1")){
            invoiceText.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        walletImage.setOnClickListener(this);
        detailText.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        invoiceText.setOnClickListener(this);
        withdrawDetailText.setOnClickListener(this);
        withdrawText.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The content is hidden on every load, including the reloads triggered from
        // onActivityResult.
        contentLayout.setVisibility(View.GONE);
        loadingDialog.show();
        // The notice is set after show here, whereas the cash-out branch sets it before.
        loadingDialog.setNotice("加载中...");

        HashMap<String, String> params = new HashMap<>();
        // The identity is read on every call, so a changed walletIdentity takes effect on the next
        // reload.
        params.put("identity", MyApplication.instance.walletIdentity);
        ((MyWallPresenter) presenter).request(params,"api/v1/bean/getBeansNum");
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.im_wallet:
                finish();
                break;
            case R.id.detail:
                intent = new Intent(MyApplication.instance,Aenosa_subsidiaryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_invoice:
                intent = new Intent(MyApplication.instance, InvoiceActivity.class);
                startActivity(intent);
                break;
            case R.id.tixian_tv:
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                HashMap<String, String> params = new HashMap<>();
                ((MyWallPresenter) presenter).request(params,"/api/v1/Cash/cash_init");
                break;
            case R.id.recharge:
                intent = new Intent(MyApplication.instance, RechargeActivity.class);
                // Passes the balance held on the model. A result code of 10 for this request makes
                // onActivityResult reload.
                intent.putExtra("money", ((WalletPresenter)model).money);
                startActivityForResult(intent, 10);
                break;
            case R.id.tixianmingxi_tv:
                intent = new Intent(MyApplication.instance, WithdrawDetailActivity.class);
                startActivity(intent);
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The two checks need different result codes, so they never both hold and at most one
        // reload runs. A result code 1 reloads whatever the request code was.
        if (requestCode == 10 && resultCode == 10) {
            loadData();
        }

        if (resultCode == 1) {
            loadData();
        }
    }
}
