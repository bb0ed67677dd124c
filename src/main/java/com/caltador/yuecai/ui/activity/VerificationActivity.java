/*
 * Drives an SMS verification step: a code is sent to the phone number held in UserData as soon as
 * data loads and again on each send tap, and the entered code is posted to the unbind endpoint.
 * The send button is locked during a 60-second SmsCountDownTimer. The shared countingDown flag
 * tracks that lock, and both the timer callbacks and the text watcher use it to keep the button
 * state consistent. startCountDown is public and is not called in this class, so the countdown
 * begins only when another object calls it.
 */
package com.caltador.yuecai.ui.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.test.VerificationCallback;
import com.test.VerificationPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.UserData;

import java.util.HashMap;

public class VerificationActivity extends BaseActivity implements View.OnClickListener {

    private TextView cancelText;
    private EditText codeEdit;
    private Button sendCodeButton;
    private Button nextButton;

    public LoadingDialog loadingDialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected VerificationPresenter newPresenter() {
        return new VerificationPresenter(this);
    }

    protected VerificationCallback newModel() {
        return new VerificationCallback(this);
    }

    @Override
    public void initView() {
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        codeEdit = (EditText) findViewById(R.id.code_et);
        sendCodeButton = (Button) findViewById(R.id.btn_code);
        nextButton = (Button) findViewById(R.id.btn_next);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The watcher runs on every edit and sets the state of both buttons from scratch each
        // time.
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // countingDown is read again here so that typing during the countdown cannot
                // re-enable the send button. When no countdown is running, any edit enables it.
                if (countingDown == 0) {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                } else {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setBackgroundResource(R.drawable.shape_btn_bg_false);
                }
                // The next button needs only four or more characters after trimming, while the
                // click handler demands exactly four. Typing 12345 enables the button, but tapping
                // it shows the format toast.
                if (s.toString().trim().length() >= 4) {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.shape_btn_bg_false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        cancelText.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The phone is skipped when it is null, empty, or the literal text null, so no SMS request
        // goes out without a usable number. This automatic send shows no loading dialog, unlike
        // the send button.
        if (UserData.getInstance().phone == null || UserData.getInstance().phone.equals("") || UserData.getInstance().phone.equals("null")) {
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", UserData.getInstance().phone);
        ((VerificationPresenter) presenter).request(paramsMap, "api/v1/sms/sendsms");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.btn_code:
                if (UserData.getInstance().phone == null || UserData.getInstance().phone.equals("") || UserData.getInstance().phone.equals("null")) {
                    return;
                }
                // The dialog is shown before the request is made, and this class contains no
                // dismiss call for it.
                loadingDialog.setNotice("发送中...");
                loadingDialog.show();
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("phone", UserData.getInstance().phone);
                ((VerificationPresenter) presenter).request(paramsMap, "api/v1/sms/sendsms");
                break;
            case R.id.btn_next:
                String code = codeEdit.getText().toString().trim();
                if (code == null || code.equals("")) {
                    ToastUtil.showToastForDuration(VerificationActivity.this, "验证码不能为空", 1000);
                } else {
                    // 验证验证码
                    if (code.length() != 4) {
                        ToastUtil.showToastForDuration(VerificationActivity.this, "验证码格式不正确", 1000);
                    } else {
                        // Only a trimmed code of exactly four characters reaches the unbind
                        // request. It is sent as phone_code, without the phone number.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("phone_code", code);
                        ((VerificationPresenter) presenter).request(map, "api/v1/wechat/unbind");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 0 means no countdown is running and 1 means one is. onTick sets it to 1, onFinish sets it to
     * 0, and the text watcher reads it.
     */
    int countingDown = 0;
    SmsCountDownTimer countDownTimer;

    /**
     * Each call replaces countDownTimer with a new 60-second timer that ticks every second. An
     * earlier timer is not cancelled, so onDestroy can cancel only the most recent one.
     */
    public void startCountDown() {
        countDownTimer = new SmsCountDownTimer(60000, 1000);
        countDownTimer.start();
    }

    class SmsCountDownTimer extends CountDownTimer {

        /**
         * param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countingDown = 1;
            sendCodeButton.setEnabled(false);
            sendCodeButton.setBackgroundResource(R.drawable.shape_btn_bg_false);
            // Whole seconds come from integer division: 42500 ms left shows (42) S.
            sendCodeButton.setText("(" + millisUntilFinished / 1000 + ") S");
        }

        @Override
        public void onFinish() {
            countingDown = 0;
            // On finish the button returns to the enabled style with the resend text, and
            // countingDown set to 0 lets the watcher enable it as well.
            sendCodeButton.setText("重新发送");
            sendCodeButton.setEnabled(true);
            sendCodeButton.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch
        // sendCodeButton after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_verification;
    }
}
