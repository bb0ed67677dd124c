/*
 * Edits a single contact text and returns it to the caller. An incoming "call" extra pre-fills the
 * field with the cursor at its end, and a "key" extra of "2" switches the title and hint to the
 * contact-method wording. Confirming returns the trimmed text under "call" with result code 5.
 * Empty input is refused with a toast and the screen stays open.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class CallActivity extends BaseActivity {

    ImageView backButton;
    TextView titleView;
    public EditText phoneEdit;
    public String callText;
    String key;
    TextView sureButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or model is created: the screen makes no request and only passes text back
        // through setResult.
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_phone_ll));
        backButton = (ImageView) findViewById(R.id.input_phone_back);
        phoneEdit = (EditText) findViewById(R.id.input_et_phone);//输入
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing "key" extra makes key.equals throw. The catch absorbs it, so any pre-fill
        // already applied stays, and the default title and hint remain.
        try {
            Intent intent = getIntent();
            callText = intent.getStringExtra("call");
            if (callText != null) {
                phoneEdit.setText(callText);
                phoneEdit.setSelection(callText.length());
            }
            key = intent.getStringExtra("key");
            if (key.equals("2")) {//判断点的是不是方式
                titleView = (TextView) findViewById(R.id.tv_login);//切换文字
                titleView.setText("联系方式");
                phoneEdit.setHint("请输入联系方式");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sureButton = (TextView) findViewById(R.id.phone_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callText = phoneEdit.getText().toString().trim();//获取当前编辑的信息
                // Because of trim(), input made only of spaces counts as empty and gets the toast
                // instead of a result.
                if (callText != null && !callText.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("call", callText);
                    setResult(5, intent);//返回当前编辑的信息
                    finish();
                } else {
                    ToastUtil.showToastForDuration(MyApplication.instance, "请输入公司联系方式", 1000);
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }
}
