/*
 * Collects a referrer's mobile number and returns it with result code 4 under "phone", the same
 * code and key InputPhoneActivity uses. The flow matches that class; only the layout returned by
 * getLayoutId differs. Back and confirm listeners are attached first, and then the optional
 * "phone", "title" and "hint" extras fill the field, heading and hint. Confirming returns the
 * trimmed input only when PhoneUtils.isMobileNumber accepts it; otherwise a toast appears and the
 * screen stays open.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.PhoneUtils;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class InputReferrerPhoneActivity extends BaseActivity {

    private TextView phone_sure;
    private ImageView input_phone_back;
    private TextView tv_login;
    private EditText input_et_phone;
    private String phone;


    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_phone_ll));
        input_phone_back = (ImageView) findViewById(R.id.input_phone_back);
        tv_login = (TextView) findViewById(R.id.tv_login);
        input_et_phone = (EditText) findViewById(R.id.input_et_phone);
        input_phone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The confirm button is wired before the extras are read, so a failure in the try below
        // does not leave it without a handler.
        phone_sure = (TextView) findViewById(R.id.phone_sure);

        phone_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                phone = input_et_phone.getText().toString().trim();
                // Trimmed input must pass PhoneUtils.isMobileNumber. Otherwise a toast shows and
                // nothing is returned.
                if (!PhoneUtils.isMobileNumber(phone)) {
                    ToastUtil.showToastForDuration(InputReferrerPhoneActivity.this, "手机格式不正确", 1000);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("phone", phone);
                    // The caller must tell this result apart from InputPhoneActivity's by
                    // something other than code 4 and the "phone" key, since both are identical.
                    InputReferrerPhoneActivity.this.setResult(4, intent);
                    InputReferrerPhoneActivity.this.finish();

                }

            }
        });
        // A failure while applying the extras is printed, and the view keeps its layout defaults.
        try {
            Intent intent = getIntent();
            phone = intent.getStringExtra("phone");
            if (phone != null) {
                input_et_phone.setText(phone);
                input_et_phone.setSelection(phone.length());
            }
            // A non-null "title" replaces the heading text and a non-null "hint" replaces the
            // field hint; null values change nothing.
            String title = intent.getStringExtra("title");
            if (title != null) {
                tv_login.setText(title);
            }
            String hint = intent.getStringExtra("hint");
            if (hint != null) {
                input_et_phone.setHint(hint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_referrer_phone;
    }
}
