/*
 * Runs a password-reset form that asks for a phone number, an SMS code and a new password typed
 * twice. Text watchers on the four fields turn the send-code and submit buttons on or off,
 * changing each button's background and clickability together. The send-code button starts a
 * 60-second SendCodeTimer and asks the presenter to send the code. The submit button checks the
 * fields in a fixed order and then sends phone, password and code through the same presenter
 * request method. Two eye icons switch the password fields between hidden and plain text.
 */
package com.caltador.yuecai.ui.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.test.PhoneUtils;
import com.test.RetrievePasswordPresenter;
import com.test.RetrievePasswordPresenter2;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText find_phone;
    private EditText find_password_one;
    private EditText find_password_two;
    private EditText find_code;
    private Button find_password_btn;
    private Button btnGetcode;
    /**
     * Created in initView, started by the send-code click and cancelled in onDestroy; while it
     * runs it keeps the send-code button greyed out and shows the seconds left.
     */
    private SendCodeTimer countDownTimer;
    ImageView login_show_eyes;
    private ImageView iv_retrieve_pw;
    private ImageView iv_eye;
    /**
     * Starts false, so the first tap on login_show_eyes shows find_password_one in plain text;
     * each tap flips it, so true means the field is currently shown.
     */
    private boolean oneIsHideFirst;
    /**
     * Same role as oneIsHideFirst, but for find_password_two and the iv_eye icon.
     */
    private boolean twoIsHideFirst;

    @Override
    public RetrievePasswordPresenter createPresenter() {
        // Requests made in this screen cast the presenter back to this type to call request.
        return new RetrievePasswordPresenter(this);
    }


    @Override
    public RetrievePasswordPresenter2 createModel() {
        return new RetrievePasswordPresenter2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.ll_retrieve_pw));
        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        login_show_eyes = (ImageView) findViewById(R.id.login_show_eyes);
        iv_retrieve_pw = (ImageView) findViewById(R.id.iv_retrieve_pw);
        find_phone = (EditText) findViewById(R.id.find_phone);
        find_password_one = (EditText) findViewById(R.id.find_password_one);
        find_password_two = (EditText) findViewById(R.id.find_password_two);
        find_code = (EditText) findViewById(R.id.find_code);
        find_password_btn = (Button) findViewById(R.id.find_password_btn);
        btnGetcode = (Button) findViewById(R.id.btnGetcode);
        /**
         * 设置发送验证码按钮不能点击
         */
        btnGetcode.setBackgroundResource(R.drawable.shape_btn_bg_false);
        // The button starts disabled and stays so until the phone watcher sees a number that
        // PhoneUtils accepts.
        btnGetcode.setClickable(false);
        //对手机号输入框添加监听事件
        /**
         * 这里对手机号输入框添加文本监听，如果输入的手机号不合法，就让获取验证码，找回密码等按钮不可点击
         * 如果合法，让获取验证码，找回密码等按钮可以点击
         */
        find_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field itself rather than the charSequence argument, so the check uses
                // the trimmed, current text.
                String phone = find_phone.getText().toString().trim();
                if (!PhoneUtils.isMobileNumber(phone)) {
                    btnGetcode.setBackgroundResource(R.drawable.shape_btn_bg_false);
                    btnGetcode.setClickable(false);
                } else {
                    btnGetcode.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                    btnGetcode.setClickable(true);
                }
                String twoPassword = find_password_two.getText().toString().trim();
                String code = find_code.getText().toString().trim();
                String onePassword = find_password_one.getText().toString().trim();
                // The submit button needs a phone that passes PhoneUtils and three non-empty
                // fields; for example a valid phone with an empty code keeps it disabled.
                if (!PhoneUtils.isMobileNumber(phone)) {
                    find_password_btn.setBackgroundResource(R.drawable.shape_btn_bg_false);
                    find_password_btn.setClickable(false);
                } else {
                    if (!code.equals("") && !onePassword.equals("") && !twoPassword.equals("")) {
                        find_password_btn.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                        find_password_btn.setClickable(true);
                    } else {
                        find_password_btn.setBackgroundResource(R.drawable.shape_btn_bg_false);
                        find_password_btn.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        find_password_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher re-reads all four fields, so the submit state depends only on the
                // current contents and not on which field changed.
                String twoPassword = find_password_two.getText().toString().trim();
                String code = find_code.getText().toString().trim();
                String onePassword = find_password_one.getText().toString().trim();
                String phone = find_phone.getText().toString().trim();
                if (twoPassword != null && !twoPassword.equals("")) {
                    // Unlike the phone and first-password watchers, this one only requires the
                    // phone to be non-empty, not valid; the format is checked again when submit is
                    // pressed.
                    if (!code.equals("") && !onePassword.equals("") && !phone.equals("")) {
                        find_password_btn.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                        find_password_btn.setClickable(true);
                    } else {
                        find_password_btn.setBackgroundResource(R.drawable.shape_btn_bg_false);
                        find_password_btn.setClickable(false);
                    }
                } else {
                    find_password_btn.setBackgroundResource(R.drawable.shape_btn_bg_false);
                    find_password_btn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /**
         * 这里对密码输入框添加文本监听，如果输入的密码合法，就让找回密码等按钮可以点击
         * 如果不合法，让找回密码等按钮不可点击
         */
        find_password_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String twoPassword = find_password_two.getText().toString().trim();
                String code = find_code.getText().toString().trim();
                String onePassword = find_password_one.getText().toString().trim();
                String phone = find_phone.getText().toString().trim();
                if (onePassword != null && !onePassword.equals("")) {
                    // This watcher does check the phone format, so typing here with an invalid
                    // phone keeps submit disabled.
                    if (!code.equals("") && !twoPassword.equals("") && PhoneUtils.isMobileNumber(phone)) {
                        find_password_btn.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                        find_password_btn.setClickable(true);
                    } else {
                        find_password_btn.setBackgroundResource(R.drawable.shape_btn_bg_false);
                        find_password_btn.setClickable(false);
                    }
                } else {
                    find_password_btn.setBackgroundResource(R.drawable.shape_btn_bg_false);
                    find_password_btn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //对验证码输入框添加监听事件
        /**
         * 这里对验证码输入框添加文本监听，如果输入的验证码合法，就让找回密码等按钮可以点击
         * 如果不合法，让找回密码等按钮不可点击
         */
        find_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String twoPassword = find_password_two.getText().toString().trim();
                String code = find_code.getText().toString().trim();
                String onePassword = find_password_one.getText().toString().trim();
                String phone = find_phone.getText().toString().trim();
                if (code != null && !code.equals("")) {
                    // As in the second-password watcher, only a non-empty phone is required here.
                    if (!onePassword.equals("") && !twoPassword.equals("") && !phone.equals("")) {
                        find_password_btn.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                        find_password_btn.setClickable(true);
                    } else {
                        find_password_btn.setBackgroundResource(R.drawable.shape_btn_bg_false);
                        find_password_btn.setClickable(false);
                    }
                } else {
                    find_password_btn.setBackgroundResource(R.drawable.shape_btn_bg_false);
                    find_password_btn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        /**
         * 开始计时60秒
         */
        // 倒计时，参数分别为总的时长，时间间隔，这里是1秒
        countDownTimer = new SendCodeTimer(60000, 1000);
        btnGetcode = (Button) findViewById(R.id.btnGetcode);
        // Sending the code needs only a valid phone; the other fields play no part.
        btnGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone_number = find_phone.getText().toString().trim();
                if (!phone_number.equals("") && PhoneUtils.isMobileNumber(phone_number)) {
                    // The timer starts before the request is sent and does not depend on its
                    // outcome, so the button greys out from its first tick even if sending fails.
                    countDownTimer.start();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("phone", phone_number);
                    ((RetrievePasswordPresenter) presenter).request(params, "api/v1/sms/sendsms");
                } else {
                    Toast.makeText(MyApplication.instance, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    public void initData() {
        // btnGetcode is missing here because initView already gave it its own listener.
        find_password_btn.setOnClickListener(this);
        login_show_eyes.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        iv_retrieve_pw.setOnClickListener(this);
    }

    @Override
    public void loadData() {


    }

    @Override
    public void onDestroy() {
        // Stops the countdown so that onTick and onFinish do not keep changing the button after
        // the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_retrieve_pw:
                finish();
                break;
            case R.id.login_show_eyes:
                if (oneIsHideFirst) {
                    //隐藏密码
                    find_password_one.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    login_show_eyes.setBackgroundResource(R.mipmap.eyes);
                } else {
                    //显示密码
                    find_password_one.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    login_show_eyes.setBackgroundResource(R.mipmap.open_eyes);
                }
                // Moves the cursor back to the end of the text after the transformation method
                // changes.
                find_password_one.setSelection(find_password_one.getText().length());

                oneIsHideFirst = !oneIsHideFirst;
                break;
            case R.id.iv_eye:
                if (twoIsHideFirst) {
                    //隐藏密码
                    find_password_two.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eye.setBackgroundResource(R.mipmap.eyes);
                } else {
                    //显示密码
                    find_password_two.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eye.setBackgroundResource(R.mipmap.open_eyes);
                }
                find_password_two.setSelection(find_password_two.getText().length());

                twoIsHideFirst = !twoIsHideFirst;
                break;
            case R.id.find_password_btn:
                /**
                 * 找回密码按钮，这里首先判断输入的两次密码是否一致，是否都是6~16位
                 * 然后判断手机号是否合法，然后判断验证码是否为4位数
                 * 最后封装数据，调取接口请求数据
                 */
                String phone = find_phone.getText().toString().trim();
                // The checks run in this order: passwords match, length 6 to 16, phone format,
                // phone not empty, code of exactly 4 characters. Only the first one that fails
                // shows a toast, and no request is sent.
                String password_one = find_password_one.getText().toString().trim();
                String password_two = find_password_two.getText().toString().trim();
                String code = find_code.getText().toString().trim();
                //两次密码是否一致，6-16位，手机号是否合法，验证码是否4位数，均满足后才调用找回密码接口，访问服务器
                if (password_one.equals(password_two)) {

                    // The two passwords are already equal here, so this bounds both of them; a
                    // 5-character or a 17-character password is rejected.
                    if (password_one.length() >= 6 && password_two.length() <= 16) {
                        if (PhoneUtils.isMobileNumber(phone)) {
                            if (phone != null && !phone.equals("")) {
                                // Only the length is checked, so any 4 characters pass, digits or
                                // not.
                                if (code.length() == 4) {
                                    if (!code.equals("")) {
                                        // Keys sent to the forget_password endpoint: phone,
                                        // password (the first field) and phone_code.
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("phone", phone);
                                        params.put("password", password_one);
                                        params.put("phone_code", code);
                                        ((RetrievePasswordPresenter) presenter).request(params, "api/v1/login/forget_password");
                                    } else {
                                        ToastUtil.showToastForDuration(MyApplication.instance, "请输入4位数验证码", 1000);
                                    }
                                } else {
                                    ToastUtil.showToastForDuration(MyApplication.instance, "请输入4位数验证码", 1000);
                                }


                            } else {
                                ToastUtil.showToastForDuration(MyApplication.instance, "请输入手机号", 1000);
                            }
                        } else {
                            ToastUtil.showToastForDuration(MyApplication.instance, "手机号格式不正确", 1000);
                        }
                    } else {
                        ToastUtil.showToastForDuration(MyApplication.instance, "请输入6~16位密码", 1000);
                    }
                } else {
                    ToastUtil.showToastForDuration(MyApplication.instance, "两次密码输入不一致", 1000);
                }

                break;
        }
    }

    /**
     * An inner class, so it can reach btnGetcode directly; the total time and tick interval come
     * from initView as 60000 ms and 1000 ms.
     */
    class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            /**
             * 设置按钮为灰色，这时是不能点击的
             */
            btnGetcode.setBackgroundResource(R.drawable.shape_btn_bg_false);
            btnGetcode.setClickable(false);
            // l is in milliseconds and integer division drops the fraction; for example 59,400 ms
            // shows 59.
            btnGetcode.setText("(" + l / 1000 + ") 秒后可重新发送");//设置倒计时时间
        }


        @Override
        public void onFinish() {
            // Turns the button back on when the countdown ends, without checking the phone field
            // again.
            btnGetcode.setText("重新获取验证码");
            /**
             * 设置按钮可以点击
             */
            btnGetcode.setClickable(true);
            btnGetcode.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
        }
    }
}
