/*
 * SMS-code login screen. One button asks the presenter to send a code to a validated phone number.
 * The login button sends that phone with a four-character code once the app-wide agreement flag is
 * set. A modal loading dialog is shown before each request, with its notice set for that request.
 * startCountDown replaces any running timer with a 60-second one that disables the send button and
 * shows the seconds left, and onDestroy cancels it. Two more views open the service-terms and
 * privacy-policy activities.
 */
package com.caltador.yuecai.ui.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.test.LoadingDialog;
import com.test.LoginTwoPresenter;
import com.test.PhoneUtils;
import com.test.SmsLoginPresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.ui.activity.PrivacyPolicyActivity;
import com.caltador.yuecai.ui.activity.ServiceTermsActivity;

import java.util.HashMap;

public  class LoginFragmentTwo extends BaseFragment<LoginTwoPresenter, SmsLoginPresenter> implements View.OnClickListener {
    public EditText phoneEdit;
    public EditText codeEdit;
    private Button smsButton;
    private Button loginButton;
    public SmsCountDownTimer countDownTimer;
    String phone, code, loginType = "2";
    public LoadingDialog loadingDialog;

    @Override
    public LoginTwoPresenter createPresenter() {
        return new LoginTwoPresenter(this);
    }

    @Override
    public SmsLoginPresenter createModel() {
        return new SmsLoginPresenter(this);
    }

    @Override

    public void initData() {
        phoneEdit = rootView.findViewById(R.id.phone);
        codeEdit = rootView.findViewById(R.id.number);
        smsButton = rootView.findViewById(R.id.get_sms);
        loginButton = rootView.findViewById(R.id.login);
        // One dialog is reused for both requests, so its notice is set again before each show to
        // match the current action.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setNotice("登陆中...");
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        smsButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        rootView.findViewById(R.id.service).setOnClickListener(this);
        rootView.findViewById(R.id.user).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // phone and code are read fresh from the fields at the start of every click, so the login
        // branch validates whatever is currently typed.
        phone = phoneEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.get_sms:
                phone = phoneEdit.getText().toString().trim();
                if (phone.equals("")) {
                    ToastUtil.showToastForDuration(getActivity(), "请输入手机号", 1000);
                } else if (!PhoneUtils.isMobileNumber(phone)) {
                    ToastUtil.showToastForDuration(getActivity(), "请输入正确的手机号", 1000);
                } else {
                    // Only the phone goes in this map. The countdown is not started in this
                    // branch; startCountDown does that.
                    loadingDialog.setNotice("发送中...");
                    loadingDialog.show();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", phone);
                    presenter.request(map, "api/v1/sms/sendsms");
                }

                break;
            case R.id.login:
                // Login checks run in order: empty phone, phone format, empty code, code length
                // exactly 4, then the agreement flag. For example, "123" and "12345" both fail the
                // length check. Each failure shows a toast and stops.
                if (phone.equals("")) {
                    ToastUtil.showToastForDuration(getActivity(), "请输入手机号", 1000);
                } else if (!PhoneUtils.isMobileNumber(phone)) {
                    ToastUtil.showToastForDuration(getActivity(), "请输入正确的手机号", 1000);
                } else if (code.equals("")) {
                    ToastUtil.showToastForDuration(getActivity(), "请输入验证码", 1000);
                } else {
                    if (code.length() != 4) {
                        ToastUtil.showToastForDuration(getActivity(), "请输入正确的验证码", 1000);
                    } else {
                        if (MyApplication.instance.agreementState == 0) {
                            Toast.makeText(MyApplication.instance, "请勾选隐私政策和服务条款", Toast.LENGTH_SHORT).show();

                        } else {
                            loadingDialog.setNotice("登陆中...");
                            loadingDialog.show();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("phone", phone);
                            // Same login path as the password login, but with phone_code in place
                            // of password.
                            map.put("phone_code", code);
                            presenter.request(map, "api/v1/login/login");
                        }


                    }
                }
                break;

            case R.id.service:
                startActivity(new Intent(MyApplication.instance, ServiceTermsActivity.class));
                break;
            case R.id.user:
                startActivity(new Intent(MyApplication.instance, PrivacyPolicyActivity.class));
                break;
        }
    }

    /*开启定时器*/
    public void startCountDown() {
        // Cancelling the previous timer first keeps two timers from updating the same button when
        // a code is requested again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60000 ms in total with 1000 ms ticks gives about sixty updates, each showing the whole
        // seconds left.
        countDownTimer = new SmsCountDownTimer(60000, 1000);
        countDownTimer.start();
    }

    /**
     * As an inner class, it reaches smsButton directly and holds a reference to this fragment
     * while it runs.
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            smsButton.setBackgroundResource(R.drawable.shape_btn_bg_false);
            smsButton.setClickable(false);
            // Integer division drops the fraction, so 59400 ms left shows (59).
            smsButton.setText("(" + millisUntilFinished / 1000 + ") 秒");
        }

        @Override
        public void onFinish() {
            smsButton.setText("重新获取");
            smsButton.setClickable(true);
            smsButton.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
        }
    }


    @Override
    public void onDestroy() {
        // Stops ticks from touching the button after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_fragment_two;
    }

    @Override
    public void refreshData() {

    }
}
