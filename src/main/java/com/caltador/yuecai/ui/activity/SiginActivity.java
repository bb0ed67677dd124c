/*
 * Runs the phone registration form: a phone number, a four-character SMS code, a 6 to 16 character
 * password, an agreement checkbox and an optional six-character invite code. initView looks up the
 * views and must run before initData, which sets this activity as the click listener on them. A
 * text watcher enables the send-code button only while PhoneUtils accepts the phone. onClick reads
 * every field on each click, then branches on the view id to validate and hand a field map with an
 * endpoint path to the SignInPresenter. The countdown timer locks the send-code button while it
 * runs, and onDestroy cancels it.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.LoadingDialog;
import com.test.PhoneUtils;
import com.test.SignInPresenter;
import com.test.SignInPresenter2;
import com.test.ToastUtil;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

/**
 * @desc:注册界面
 */

public class SiginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private Button sendCodeButton;
    private Button signInButton;

    /**
     * Refreshed from the inputs, trimmed, at the start of every onClick call, so they hold the
     * values of the last click, not live text.
     */
    public String phone;
    public String code;
    public String password;
    /**
     * False at start, so the first eye tap switches the password to plain text.
     */
    boolean passwordVisible;
    ImageView backIcon;
    ImageView showPasswordIcon;
    public EditText inviteCodeInput;
    CheckBox agreeCheckBox;
    TextView serviceTermsText;
    TextView userAgreementText;

    /**
     * Mirrors the checkbox through the listener set in loadData; registration is refused while it
     * is false.
     */
    boolean agreed = false;
    public LoadingDialog loadingDialog;

    CodeCountdownTimer codeTimer;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createSignInModel();
    }

    protected SignInPresenter newPresenter() {
        return new SignInPresenter(this);
    }

    protected SignInPresenter2 createSignInModel() {
        return new SignInPresenter2(this);
    }


    /**
     * Drives the send-code button: each tick disables and greys it and shows the whole seconds
     * left, and the finish re-enables it with the open style and the retry label.
     */
    class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setBackgroundResource(R.drawable.shape_btn_bg_false);
            // Integer division drops the fraction, so 45300 ms left shows as (45) S.
            sendCodeButton.setText("(" + millisUntilFinished / 1000 + ") S");
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText("重新获取");
            // Re-enabled here whatever the phone field holds at that moment; the text watcher only
            // acts on the next edit.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_sigin;
    }

    @Override
    public void initView() {
        inviteCodeInput = (EditText) findViewById(R.id.sigin_code_two);
        showPasswordIcon = (ImageView) findViewById(R.id.login_show_eyes);
        fixTitlePadding(findViewById(R.id.ll_retrieve_pw));
        backIcon = (ImageView) findViewById(R.id.iv_retrieve_pw);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
        userAgreementText = (TextView) findViewById(R.id.user);
        serviceTermsText = (TextView) findViewById(R.id.service);
        phoneInput = (EditText) findViewById(R.id.sigin_phone);
        codeInput = (EditText) findViewById(R.id.sigin_code);
        passwordInput = (EditText) findViewById(R.id.sigin_password);
        sendCodeButton = (Button) findViewById(R.id.sigin_btn_code);
        // Starts disabled until the watcher below sees a number that PhoneUtils accepts.
        sendCodeButton.setEnabled(false);
        signInButton = (Button) findViewById(R.id.sigin_btn);
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the trimmed field text rather than the passed sequence, so spaces around
                // the number do not block the check. Each branch sets both the enabled state and
                // the background, so after an edit the two match.
                if (PhoneUtils.isMobileNumber(phoneInput.getText().toString().trim())) {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                } else {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setBackgroundResource(R.drawable.shape_btn_bg_false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        sendCodeButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        serviceTermsText.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Reset before the listener is attached, so this call does not run the listener; agreed is
        // already false from its initializer.
        agreeCheckBox.setChecked(false);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // Reads isChecked instead of the b argument; both hold the new state, and the flag
                // and background follow it.
                if (agreeCheckBox.isChecked()) {
                    agreeCheckBox.setBackgroundResource(R.drawable.checktrue);
                    agreed = true;
                }else {
                    agreeCheckBox.setBackgroundResource(R.drawable.checkfales);
                    agreed = false;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        phone = phoneInput.getText().toString().trim();
        code = codeInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        String inviteCode = inviteCodeInput.getText().toString().trim();
        // The back icon, agreement links and eye toggle also pass through the field reads above,
        // which do not affect them.
        switch (view.getId()) {

            case R.id.iv_retrieve_pw:
                finish();
                break;
            case R.id.sigin_btn_code:
                // Only emptiness is checked here; the format is left to the watcher that enables
                // this button.
                if (phone.equals("")) {
                    ToastUtil.showToastForDuration(this, "手机号不能为空", 1000);
                } else {
                    // The dialog was made non-cancellable in initView, so the user cannot dismiss
                    // it while the request runs.
                    loadingDialog.setNotice("发送中...");
                    loadingDialog.show();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", phone);
                    ((SignInPresenter) presenter).request(map, "api/v1/sms/sendsms");
                }
                break;
            // Checks run in a fixed order and only the first failure is shown. For example, with a
            // valid phone the code 123 fails the length check before the password is looked at,
            // and a password of 5 or 17 characters gets the 6 to 16 message.
            case R.id.sigin_btn:
                if (phone.equals("")) {
                    ToastUtil.showToastForDuration(this, "手机号不能位空", 1000);
                } else if (!PhoneUtils.isMobileNumber(phone)) {
                    ToastUtil.showToastForDuration(this, "手机号格式不正确", 1000);
                } else if (code.equals("")) {
                    ToastUtil.showToastForDuration(this, "验证码不能为空", 1000);
                } else if (code.length() != 4) {
                    ToastUtil.showToastForDuration(this, "验证码格式不正确", 1000);
                } else if (password.equals("") || password.length() < 6 || password.length() > 16) {
                    ToastUtil.showToastForDuration(this, "请输入6到16位的密码", 1000);
                } else if (!agreed) {
                    ToastUtil.showToastForDuration(this, "请同意《隐私政策》和《服务条款》", 1000);
                } else if (inviteCode != null && !inviteCode.equals("") && inviteCode.length() != 6) {
                    ToastUtil.showToastForDuration(this, "请输入6位数邀请码", 1000);
                } else {
                    loadingDialog.setNotice("提交中...");
                    loadingDialog.show();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", phone);
                    map.put("phone_code", code);
                    map.put("password", password);
                    // Put in the map even when empty, so the request carries an empty
                    // invitation_code rather than no key.
                    map.put("invitation_code", inviteCode);
                    ((SignInPresenter) presenter).request(map, "api/v1/register/register");
                }
                break;
            case R.id.user:
                // Both agreement links start their screen from the application instance rather
                // than from this activity.
                startActivity(new Intent(MyApplication.instance, PrivacyPolicyActivity.class));
                break;
            case R.id.service:
                startActivity(new Intent(MyApplication.instance, ServiceTermsActivity.class));
                break;
            case R.id.login_show_eyes:
                if (passwordVisible) {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordIcon.setBackgroundResource(R.mipmap.eyes);
                } else {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordIcon.setBackgroundResource(R.mipmap.open_eyes);
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                passwordInput.setSelection(passwordInput.getText().length());
                // Flipped after the branch, so the branch reads the state from before this tap.
                passwordVisible = !passwordVisible;
                break;
        }
    }

    /**
     * Each call creates and starts a new 60 s timer with 1 s ticks. It cancels an earlier
     * timer first.
     */
    public void startCodeCountdown() {
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        // Values are milliseconds: 60000 in total with a 1000 interval gives about sixty updates
        // of the label.
        codeTimer = new CodeCountdownTimer(60000,1000);
        codeTimer.start();
    }

    @Override
    public void onDestroy() {
        // Stopping the timer here keeps its callbacks from updating the button after the activity
        // is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }


}
