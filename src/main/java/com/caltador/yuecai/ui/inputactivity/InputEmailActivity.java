/*
 * Collects an email address, checks it against a regular expression and returns it to the caller.
 * initView sets an email keyboard type and wires back and confirm inline. It then prefills the
 * field from the "jobname" extra and replaces the hint when a "hint" extra is given. Confirm
 * passes the trimmed text to isValidEmail and either returns it as result code 6 under "email" or
 * shows a toast.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * APP邮箱输入页面
 */

public class InputEmailActivity extends BaseActivity {
    private ImageView backButton;
    private EditText emailEdit;
    private TextView sureButton;// 确定键
    private String email;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_email_ll));
        emailEdit = (EditText) findViewById(R.id.input_email_et);
        // Combining the text class with the email variation asks the keyboard for an email layout;
        // it does not limit what can be typed.
        emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        backButton = (ImageView) findViewById(R.id.input_email_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sureButton = (TextView) findViewById(R.id.email_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = emailEdit.getText().toString().trim();
                Intent intent = new Intent();
                if (isValidEmail(email)) {
                    intent.putExtra("email", email);
                    setResult(6, intent);
                    finish();
                } else {
                    ToastUtil.showToastForDuration(InputEmailActivity.this, "请输入正确的邮箱", 1000);
                }
            }
        });
        try {

            Intent intent = getIntent();
            // The prefill is read under the key "jobname", while the result goes back under
            // "email".
            email = intent.getStringExtra("jobname");

            if (email != null) {
                emailEdit.setText(email);
                emailEdit.setSelection(email.length());
            }

            String hint = intent.getStringExtra("hint");
            if (hint != null) {
                emailEdit.setHint(hint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isValidEmail(String email) {

        String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_email;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {

    }
}
