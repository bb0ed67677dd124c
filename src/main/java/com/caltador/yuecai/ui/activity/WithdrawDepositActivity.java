/*
 * Collects a payee's name, phone, WeChat and Alipay account for a withdrawal and submits them.
 * Each of the four rows opens its own input screen with startActivityForResult and passes the
 * current value, so the editor opens already filled. onActivityResult copies each returned value
 * into the matching field and label. The payee fields start from the launching intent in initView
 * and change only through returned results. The next button reads them, stops at the first blank
 * one with a toast, and otherwise sends all four through the presenter.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ToastUtil;
import com.test.WithdrawDepositCallback;
import com.test.WithdrawDepositPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.InputAlipayActivity;
import com.caltador.yuecai.ui.inputactivity.InputNameActivity;
import com.caltador.yuecai.ui.inputactivity.InputPhoneActivity;
import com.caltador.yuecai.ui.inputactivity.InputWeChatActivity;

import java.util.HashMap;

public class WithdrawDepositActivity extends BaseActivity implements View.OnClickListener {

    ImageView backImage;

    LinearLayout nameLayout, phoneLayout, wechatLayout, alipayLayout;

    TextView nameText, phoneText, wechatText, alipayText;

    Button nextButton;

    /**
     * Current payee values. Each is null until the launching intent or a returned input screen
     * supplies it, and a null or empty value blocks submission.
     */
    public String payeeName, payeePhone, payeeWechat, payeeAlipay;

    public String money;

    public String key;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Protected factories behind createPresenter and createModel, so a subclass can swap either
     * one. The presenter is cast to WithdrawDepositPresenter when submitting, so an override must
     * still return that type.
     */
    protected WithdrawDepositPresenter newPresenter() {
        return new WithdrawDepositPresenter(this);
    }

    protected WithdrawDepositCallback newModel() {
        return new WithdrawDepositCallback(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_invoice_ll));

        backImage = (ImageView) findViewById(R.id.im_withdraw_deposit);
        nameLayout = (LinearLayout) findViewById(R.id.name_ll);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_ll);
        wechatLayout = (LinearLayout) findViewById(R.id.wx_ll);
        alipayLayout = (LinearLayout) findViewById(R.id.Alipay_ll);

        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        wechatText = (TextView) findViewById(R.id.tv_wx);
        alipayText = (TextView) findViewById(R.id.tv_Alipay);

        nextButton = (Button) findViewById(R.id.next_btn);

        // A missing extra leaves its field null and its label showing the layout's text. Any
        // exception while reading extras is printed, and the screen stays open with whatever was
        // read so far.
        try {
            Intent intent = getIntent();
            key = intent.getStringExtra("key");
            payeeName = intent.getStringExtra("name");
            if(payeeName != null){
                nameText.setText(payeeName);
            }
            payeePhone = intent.getStringExtra("phone");
            if(payeePhone != null){
                phoneText.setText(payeePhone);
            }
            payeeWechat = intent.getStringExtra("wx");
            if(payeeWechat != null){
                wechatText.setText(payeeWechat);
            }
            payeeAlipay = intent.getStringExtra("Alipay");
            if(payeeAlipay != null){
                alipayText.setText(payeeAlipay);
            }
            money = intent.getStringExtra("money");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this activity on all six clickable views, so the references found in initView must
     * already be set.
     */
    @Override
    public void initData() {
        backImage.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_withdraw_deposit:
                finish();
                break;
            case R.id.name_ll:
                Intent nameIntent = new Intent(MyApplication.instance, InputNameActivity.class);
                if(payeeName != null){
                    nameIntent.putExtra("name" , payeeName);
                }
                // Request codes 1 to 4 identify the name, phone, WeChat and Alipay editors, and
                // onActivityResult matches on them.
                startActivityForResult(nameIntent,1);
                break;
            case R.id.phone_ll:
                Intent phoneIntent = new Intent(MyApplication.instance, InputPhoneActivity.class);
                if(payeePhone != null){
                    phoneIntent.putExtra("phone" , payeePhone);
                }
                startActivityForResult(phoneIntent,2);
                break;
            case R.id.wx_ll:
                Intent weixinIntent = new Intent(MyApplication.instance, InputWeChatActivity.class);
                if(payeeWechat != null){
                    weixinIntent.putExtra("wx" , payeeWechat);
                }
                startActivityForResult(weixinIntent,3);
                break;
            case R.id.Alipay_ll:
                Intent alipayIntent = new Intent(MyApplication.instance, InputAlipayActivity.class);
                if(payeeAlipay != null){
                    alipayIntent.putExtra("Alipay" , payeeAlipay);
                }
                startActivityForResult(alipayIntent,4);
                break;
            case R.id.next_btn:
                // Checks run in screen order: name, phone, WeChat, Alipay. The first null or empty
                // value shows a 1.5 second toast and returns without sending anything.
                if(payeeName == null || payeeName.equals("")){
                    ToastUtil.showToastForDuration(this,"请输入收件人姓名",1500);
                    return;
                }
                if(payeePhone == null || payeePhone.equals("")){
                    ToastUtil.showToastForDuration(this,"请输入手机号码",1500);
                    return;
                }
                if(payeeWechat == null || payeeWechat.equals("")){
                    ToastUtil.showToastForDuration(this,"请输入微信号",1500);
                    return;
                }
                if(payeeAlipay == null || payeeAlipay.equals("")){
                    ToastUtil.showToastForDuration(this,"请输入支付宝号",1500);
                    return;
                }

                // The server field names differ from the intent extra names: the name goes out as
                // username and the Alipay value as zhifu.
                HashMap<String,String> map = new HashMap<>();
                map.put("username",payeeName);
                map.put("phone",payeePhone);
                map.put("wechat",payeeWechat);
                map.put("zhifu",payeeAlipay);

                ((WithdrawDepositPresenter)presenter).request(map,"/api/v1/Cash/cash_next");

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each editor is accepted only with its own result code: 1 for name, 4 for phone, 2 for
        // WeChat and 2 for Alipay. For example, a phone editor finishing with result 2, or any
        // editor cancelled with result 0, leaves the stored value and its label unchanged.
        if(requestCode == 1 && resultCode == 1){
            payeeName = data.getStringExtra("name");
            nameText.setText(payeeName);
        }else if(requestCode == 2 && resultCode == 4) {
            payeePhone = data.getStringExtra("phone");
            phoneText.setText(payeePhone);
        }else if(requestCode == 3 && resultCode == 2) {
            payeeWechat = data.getStringExtra("wx");
            wechatText.setText(payeeWechat);
        }else if(requestCode == 4 && resultCode == 2) {
            payeeAlipay = data.getStringExtra("Alipay");
            alipayText.setText(payeeAlipay);
        }

        // Request 10 is MyWithdrawActivity, opened by the callback after cash_next. When it returns
        // with 10, this screen passes result 1 to its own caller (the wallet reloads) and closes.
        if(requestCode == 10 && resultCode == 10){
            setResult(1, new Intent());
            finish();
        }
    }
}
