/*
 * Edits a company website address and returns it to the caller. initView prefills the field from
 * the "url" extra, skipping null, empty and the literal text "null", and attaches both click
 * handlers inline. The confirm handler returns the trimmed text as result code 1 under "url", or
 * shows a toast when it is blank. loadData and initData do nothing here.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

/**
 * 输入公司官网地址
 */

public class InputCompanyUrlActivity extends BaseActivity {
    ImageView backButton;
    TextView sureButton;
    EditText urlEdit;
    /**
     * Holds the incoming extra at first, then is overwritten with the trimmed input on each
     * confirm tap.
     */
    String urlText;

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
        fixTitlePadding(findViewById(R.id.input_name_ll));
        backButton = (ImageView) findViewById(R.id.back);
        urlEdit = (EditText) findViewById(R.id.input_et_url);
        try {
            Intent intent = getIntent();
            urlText = intent.getStringExtra("url");
            // The check for the literal text "null" keeps that string from appearing in the field
            // as if it were an address.
            if (urlText != null && !urlText.equals("") && !urlText.equals("null")) {
                urlEdit.setText(urlText);
                urlEdit.setSelection(urlText.length());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sureButton = (TextView) findViewById(R.id.sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取输入框内容，判断空，返回结果
                urlText = urlEdit.getText().toString().trim();
                // After trimming, "  " becomes empty and takes the toast branch; no format check
                // is made on the address itself.
                if (urlText != null && !urlText.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("url", urlText);
                    setResult(1, intent);
                    finish();
                } else {
                    ToastUtil.showToastForDuration(InputCompanyUrlActivity.this, "请输入公司官网", 1500);

                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_company_url;
    }
}
