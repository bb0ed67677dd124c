/*
 * Binds a phone number to a WeChat login. The WeChat profile fields (openid, nickname, sex and so
 * on) arrive as intent extras, and the user types a phone number and an SMS code. onClick
 * validates the input, shows the loading dialog, then sends either an SMS request to sendsms or
 * the phone, code and all profile fields to the bindphone endpoint through the presenter.
 * startCountDown runs a 60-second timer that keeps the send button disabled and showing the
 * seconds left, and onDestroy cancels it.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BindPhoneCallBack;
import com.test.BindPhonePresenter;
import com.test.LoadingDialog;
import com.test.PhoneUtils;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

/**
 * 绑定手机号码
 */
public class BindPhoneActivity extends BaseActivity  implements View.OnClickListener {

    public ImageView backIcon;

    private Button sendSmsButton,
                   loginButton;

    /**
     * Null until startCountDown runs, and null again after onDestroy cancels it.
     */
    public SmsCountDownTimer smsTimer;
    public EditText phoneInput,
                    codeInput;

    String phone,
           code;
    /**
     * Profile fields copied from the launching intent in initView and forwarded unchanged in the
     * bind request; each is null if its extra was absent.
     */
    private String openId,
           nickname,
           sex,
           language,
            city,
            province,
            country,
            headImageUrl,
            unionId,
            appId;
    /**
     * One dialog serves both requests; its notice text is reset before each show so it matches the
     * action.
     */
    public  LoadingDialog loadingDialog;

    @Override
    public BasePresenter createPresenter() {
        return newBindPhonePresenter();
    }

    @Override
    public BaseModel createModel() {
        return newBindPhoneModel();
    }

    protected BindPhonePresenter newBindPhonePresenter() {
        return new BindPhonePresenter(this);
    }

    protected BindPhoneCallBack newBindPhoneModel() {
        return new BindPhoneCallBack(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        backIcon = findViewById(R.id.left_back);
        fixTitlePadding(findViewById(R.id.rl_title));
        phoneInput = findViewById(R.id.phone);
        codeInput = findViewById(R.id.number);
        sendSmsButton = findViewById(R.id.get_sms);
        loginButton = findViewById(R.id.login);

        loadingDialog =new LoadingDialog(BindPhoneActivity.this);
        loadingDialog.setNotice("加载中...");
        // Taps outside the dialog cannot dismiss it while it is showing.
        loadingDialog.setCanceledOnTouchOutside(false);

        try{
            Intent intent =getIntent();
            if(intent!=null){
                openId = intent.getStringExtra("openid");
                nickname = intent.getStringExtra("nickname");
                sex = intent.getStringExtra("sex");
                language = intent.getStringExtra("language");
                city = intent.getStringExtra("city");
                province = intent.getStringExtra("province");
                country = intent.getStringExtra("country");
                headImageUrl = intent.getStringExtra("headimgurl");
                unionId = intent.getStringExtra("unionid");
                appId = intent.getStringExtra("appid");
            }

        }catch(Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void initData() {
        sendSmsButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Both fields are read on every click so the bind branch below sees the current input.
        phone = phoneInput.getText().toString().trim();
        code = codeInput.getText().toString().trim();
        switch (view.getId()) {
            //刷新验证码
            case R.id.get_sms:
                phone = phoneInput.getText().toString().trim();
                // Empty is checked before format so each case gets its own message;
                // PhoneUtils.isMobileNumber decides the format.
                if (phone.equals("")) {
                    ToastUtil.showToastForDuration(BindPhoneActivity.this,"请输入手机号",1000);
                } else if (!PhoneUtils.isMobileNumber(phone)) {
                    ToastUtil.showToastForDuration(BindPhoneActivity.this,"请输入正确的手机号",1000);
                } else {
                    loadingDialog.setNotice("发送中...");
                    loadingDialog.show();
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("phone", phone);
                    ((BindPhonePresenter)presenter).request(map, "api/v1/sms/sendsms");
                }
                break;

            //绑定手机号
            case R.id.login:
                // Checks run in the order phone empty, phone format, code empty, code length; the
                // first failure shows its toast and nothing is sent.
                if(phone.equals("")){
                    ToastUtil.showToastForDuration(BindPhoneActivity.this,"请输入手机号",1000);
                }else if(!PhoneUtils.isMobileNumber(phone)){
                    ToastUtil.showToastForDuration(BindPhoneActivity.this,"请输入正确的手机号",1000);

                }else if(code.equals("")){
                    ToastUtil.showToastForDuration(BindPhoneActivity.this,"请输入验证码",1000);

                }else{
                    //验证码不等于4位
                    if(code.length()!=4){
                        ToastUtil.showToastForDuration(BindPhoneActivity.this,"请输入正确的验证码",1000);

                    }else{
                        loadingDialog.setNotice("请求中...");
                        loadingDialog.show();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("phone", phone);
                        map.put("phone_code", code);

                        // HashMap accepts null values, so any profile extra that was missing is
                        // still put into the request as null.
                        map.put("appid",appId);
                        map.put("openid",openId);
                        map.put("nickname",nickname);
                        map.put("sex",sex);
                        map.put("language",language);
                        map.put("city",city);
                        map.put("province",province);
                        map.put("country",country);
                        map.put("headimgurl",headImageUrl);
                        map.put("unionid",unionId);
                        ((BindPhonePresenter)presenter).request(map,"api/v1/wechat/bindphone");

                    }
                }
                break;

            case R.id.left_back:
                finish();
                break;
        }
    }

    public void startCountDown(){
        // 60000 ms in 1000 ms steps gives about sixty ticks; the label uses integer division, so
        // 59400 ms left shows "(59) 秒".
        smsTimer = new SmsCountDownTimer(60000, 1000);
        smsTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls that would touch the button after the
        // activity is gone.
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
        super.onDestroy();
    }

    /**
     * An inner, non-static class, so its callbacks can reach sendSmsButton.
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When time runs out the button is re-enabled, relabelled and given the enabled
            // background.
            sendSmsButton.setText("重新获取");
            sendSmsButton.setClickable(true);
            sendSmsButton.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick reapplies the disabled look and the non-clickable state, so the button
            // stays locked for the whole countdown.
            sendSmsButton.setBackgroundResource(R.drawable.shape_btn_bg_false);
            sendSmsButton.setClickable(false);
            sendSmsButton.setText("(" + millisUntilFinished / 1000 + ") 秒");
        }
    }
}
