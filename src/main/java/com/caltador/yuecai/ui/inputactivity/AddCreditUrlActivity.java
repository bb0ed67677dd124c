/*
 * Collects an evidence link. It pre-fills from the "url" extra and, on confirm, returns the
 * trimmed text under "url" with result code 5. Empty input shows a toast and keeps the screen
 * open; the back arrow finishes without a result.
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
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class AddCreditUrlActivity extends BaseActivity {

    ImageView backIcon;
    EditText urlEt;
    TextView confirmText;
    String   url;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_name_ll));
        //返回
        backIcon = (ImageView)findViewById(R.id.back);
        //链接输入框
        urlEt = (EditText) findViewById(R.id.input_et_url);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //确定
        confirmText = (TextView) findViewById( R.id.confirm_name);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked. The text is not parsed or checked as a URL.
                url = urlEt.getText().toString().trim();
                if(url == null || url.equals(""))
                {
                    ToastUtil.showToastForDuration(AddCreditUrlActivity.this,"凭证链接不能为空",1000);
                }else
                {
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    // AddDetailActivity also returns result code 5, so a caller that launches both
                    // has to tell them apart by request code or extra key.
                    setResult(5, intent);
                    finish();
                }
            }
        });
        try
        {
            Intent intent = getIntent();
            url = intent.getStringExtra("url");
            if(url != null)
            {
                urlEt.setText(url);
                // Puts the caret after the pre-filled link.
                urlEt.setSelection(url.length());
            }
        }catch (Exception e)
        {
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
        return R.layout.activity_add_credit_url;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }
}
