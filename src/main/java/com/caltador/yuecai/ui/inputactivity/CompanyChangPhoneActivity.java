/*
 * Changes the account's bound phone number in two steps: request an SMS code for the new number,
 * then submit the number and the code. The text watcher, the click handler and the countdown timer
 * share the codeButton state and the isCounting flag. Together they let the send button be enabled
 * only for a valid number that differs from the bound one while no countdown runs. Both requests
 * go through CompanyChangePhonePresenter with the loading dialog shown.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ChangePhoneCallback;
import com.test.CompanyChangePhonePresenter;
import com.test.LoadingDialog;
import com.test.PhoneUtils;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.UserData;

import java.util.HashMap;

public class CompanyChangPhoneActivity extends BaseActivity implements View.OnClickListener {
    ImageView backButton;
    Button codeButton, changeButton;
    EditText newPhoneEdit, codeEdit;
    TextView currentPhoneView;
    /**
     * A new timer is created by each startCountDown call, and the timer is cancelled in onDestroy.
     */
    CodeCountDownTimer countDownTimer;
    public String phone;
    /**
     * The flag is 1 while a countdown is ticking and 0 otherwise. The text watcher reads it so
     * that typing cannot re-enable the send button mid-countdown.
     */
    int isCounting = 0;
    public LoadingDialog loadingDialog;//加载对话框

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected CompanyChangePhonePresenter newPresenter() {
        return new CompanyChangePhonePresenter(this);
    }

    protected ChangePhoneCallback newModel() {
        return new ChangePhoneCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_chang_phone;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        backButton = (ImageView) findViewById(R.id.left_back);//返回按钮
        fixTitlePadding(findViewById(R.id.chang_phone));
        codeButton = (Button) findViewById(R.id.chang_phone_code);//验证码按钮
        codeButton.setEnabled(false);//初始不可点击
        newPhoneEdit = (EditText) findViewById(R.id.edittext_number1);//输入新手机号
        newPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断输入的文字
                String newPhone = newPhoneEdit.getText().toString().trim();
                if (PhoneUtils.isMobileNumber(newPhone)) {
                    // A valid number that equals the bound phone, or that is typed during a
                    // countdown, leaves the button in its current state rather than disabling it.
                    if (!newPhone.equals(UserData.getInstance().phone) && isCounting == 0) {
                        codeButton.setEnabled(true);
                        codeButton.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                    }
                } else {
                    codeButton.setEnabled(false);
                    codeButton.setBackgroundResource(R.drawable.shape_btn_bg_false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        currentPhoneView = (TextView) findViewById(R.id.phone_tv);//当前手机号
        //判断当前手机号
        if (UserData.getInstance().phone != null) {
            String uPhone = UserData.getInstance().phone;
            currentPhoneView.setText(uPhone.substring(0, 3) + "****" + uPhone.substring(7));
        }
        changeButton = (Button) findViewById(R.id.chang_btn);//确认修改
        codeEdit = (EditText) findViewById(R.id.code_et);   //输入验证码
    }

    @Override
    public void initData() {
        //验证码
        codeButton.setOnClickListener(this);
        //确认修改
        changeButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        //返回
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both fields are read on every click, including Back. phone is public and holds the last
        // trimmed entry.
        phone = newPhoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.left_back:
                this.finish();
                break;
            case R.id.chang_phone_code://验证码按钮
                // Sending a code checks only that the number is non-empty and differs from the
                // bound one; the mobile format is not rechecked here.
                if (phone != null && !phone.equals("")) {
                    if (!phone.equals(UserData.getInstance().phone)) {//判断输入的是自己当前的手机号
                        loadingDialog.setNotice("发送中...");
                        loadingDialog.show();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("phone", phone);
                        ((CompanyChangePhonePresenter) presenter).request(map, "api/v1/sms/sendsms");
                    } else {
                        ToastUtil.showToastForDuration(this, "手机号不能和绑定手机号相同", 1500);
                    }
                } else {
                    ToastUtil.showToastForDuration(this, "手机号不能为空", 1000);
                }
                break;
            case R.id.chang_btn://修改手机号
                // Checks run in a fixed order, and only the first failure is toasted: non-empty
                // number, mobile format, different from the bound phone, non-empty code, then a
                // code of exactly 4 characters. For example, a valid new number with code "123"
                // stops at the length check.
                if (phone != null && !phone.equals("")) {//判断手机号
                    if (PhoneUtils.isMobileNumber(phone)) {
                        if (!phone.equals(UserData.getInstance().phone)) {//判断输入的是自己当前的手机号
                            if (code != null && !code.equals("")) {//判断验证码
                                if (code.length() == 4) {
                                    loadingDialog.show();
                                    loadingDialog.setNotice("请求中...");
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("phone", phone);
                                    map.put("phone_code", code);
                                    ((CompanyChangePhonePresenter) presenter).request(map, "api/v1/setup/update_phone");
                                } else {
                                    ToastUtil.showToastForDuration(this, "验证码格式不正确", 1000);
                                }
                            } else {
                                ToastUtil.showToastForDuration(this, "验证码不能为空", 1000);
                            }
                        } else {
                            ToastUtil.showToastForDuration(this, "手机号不能和绑定手机号相同", 1500);
                        }
                    } else {
                        ToastUtil.showToastForDuration(this, "手机号格式不正确", 1000);
                    }
                } else {
                    ToastUtil.showToastForDuration(this, "手机号不能为空", 1000);
                }
                break;
        }
    }

    //开启验证码计时
    public void startCountDown() {
        // The countdown runs 60000 ms in total with a tick every 1000 ms. Each tick writes the
        // whole seconds left, so 59999 ms shows "(59) S".
        countDownTimer = new CodeCountDownTimer(60000L, 1000L);
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch
        // codeButton after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    //验证码计时器
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // isCounting becomes 1 at the first tick, and each tick re-applies the disabled look
            // and the remaining seconds.
            isCounting = 1;
            codeButton.setEnabled(false);
            codeButton.setBackgroundResource(R.drawable.shape_btn_bg_false);
            codeButton.setText("(" + millisUntilFinished / 1000L + ") S");
        }

        @Override
        public void onFinish() {
            // Re-enables the button only when the phone field now holds a valid number.
            isCounting = 0;
            codeButton.setText("重新获取");
            if (PhoneUtils.isMobileNumber(newPhoneEdit.getText().toString().trim())) {
                codeButton.setEnabled(true);
                codeButton.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
            }
        }
    }

}
