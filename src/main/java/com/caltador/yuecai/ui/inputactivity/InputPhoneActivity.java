/*
 * Collects a mobile phone number and returns it with result code 4 under the "phone" key. Only
 * input that PhoneUtils.isMobileNumber accepts is returned; anything else shows a toast and leaves
 * the screen open. initView first wires the back and confirm buttons. It then applies the optional
 * "phone", "title" and "hint" extras to the field, heading and hint. The phone field is shared by
 * the prefill and the confirm handler, which overwrites it with the current input on each press.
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

public class InputPhoneActivity extends BaseActivity {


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


        // The confirm listener is attached before the extras are read, so it is in place even if
        // reading them throws.
        phone_sure = (TextView) findViewById(R.id.phone_sure);

        phone_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                phone = input_et_phone.getText().toString().trim();
                // Only numbers accepted by PhoneUtils.isMobileNumber are returned. Otherwise a toast
                // shows and the screen stays open. Trimming runs first, so surrounding spaces
                // don't fail the check.
                if (!PhoneUtils.isMobileNumber(phone)) {
                    ToastUtil.showToastForDuration(InputPhoneActivity.this, "手机格式不正确", 1000);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("phone", phone);
                    // Code 4 plus the "phone" extra is what the caller reads back;
                    // InputReferrerPhoneActivity returns the same pair.
                    InputPhoneActivity.this.setResult(4, intent);
                    InputPhoneActivity.this.finish();

                }

            }
        });
        // Exceptions while applying the extras are printed and ignored, leaving the field empty
        // and the layout's title and hint in place.
        try {
            Intent intent = getIntent();
            phone = intent.getStringExtra("phone");
            if (phone != null) {
                input_et_phone.setText(phone);
                // The cursor goes after the prefilled number; for an 11-digit number the index is
                // 11.
                input_et_phone.setSelection(phone.length());
            }
            // A null "title" or "hint" keeps the text from the layout.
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
        return R.layout.activity_input_phone;
    }
}
