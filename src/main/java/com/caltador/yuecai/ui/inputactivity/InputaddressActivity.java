/*
 * Collects a mailing address in a multi-line field and returns it to the caller. A text watcher
 * keeps a counter showing how many of 500 characters remain. The field is pre-filled from the
 * "inputaddress" extra, and the sure button returns the trimmed text under the same key with
 * result code 5. Empty input shows a toast and keeps the screen open. Back finishes with no
 * result.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

/**
 * 上传收件地址
 */
public class InputaddressActivity extends BaseActivity {
    private ImageView backButton;
    private TextView sureButton;
    /**
     * Shows 500 minus the current text length, updated by the watcher below.
     */
    private TextView  countText;
    EditText addressEdit;
    String address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_address;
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
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_nick_name_ll));

        backButton = (ImageView) findViewById(R.id.input_nice_name_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        countText = (TextView) findViewById(R.id.tv_num);
        addressEdit = (EditText) findViewById(R.id.et_suggest_content);
        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the setText pre-fill further down, so a
                // 120-character pre-filled address shows 380 at once.
                countText.setText(String.valueOf(500 - s.length()));
            }
        });
        sureButton = (TextView) findViewById(R.id.sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed before the check, so blank input is refused with a toast rather than
                // returned.
                address = addressEdit.getText().toString().trim();
                if (address == null || address.equals("")) {
                    ToastUtil.showToastForDuration(InputaddressActivity.this, "请输入收件地址", 1000);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("inputaddress", address);
                    // Result code 5 here differs from the 2 used by the tax-number and WeChat
                    // screens, so the caller must tell them apart by code.
                    setResult(5, intent);
                    finish();
                }
            }
        });
        try {
            // Pre-fill runs last, after the watcher is attached, so it also sets the counter.
            address = getIntent().getStringExtra("inputaddress");
            if(address!=null){
                addressEdit.setText(address);
                addressEdit.setSelection(address.length());

            }

        } catch (Exception e) {

        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }
}
