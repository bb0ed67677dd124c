/*
 * Collects a postal code and returns it to the calling screen. The field is pre-filled from the
 * "postcode" extra. On sure, the trimmed text is checked first for emptiness and then for a length
 * of exactly six. Only a passing value goes back under "postcode" with result code 4. The views
 * are looked up by ids named for an email screen, and back finishes with no result.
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

/**
 * 上传邮政码
 */
public class InputpostcodeActivity extends BaseActivity {
    private ImageView backButton;
    private TextView sureButton;
    private EditText postcodeEdit;
    private String postcode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_postcode;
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
       fixTitlePadding(findViewById(R.id.input_email_ll));

        postcodeEdit = (EditText) findViewById(R.id.input_email_et);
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
                // Trimmed first, so spaces around the code do not count toward its length.
                postcode = postcodeEdit.getText().toString().trim();
                if (postcode == null || postcode.equals("")) {
                    ToastUtil.showToastForDuration(InputpostcodeActivity.this, "请输入邮政编码", 1000);
                } else if (postcode.length() != 6) {
                    ToastUtil.showToastForDuration(InputpostcodeActivity.this, "邮政编码格式不正确", 1000);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("postcode", postcode);
                    // Result code 4 is what the caller checks to accept the postal code.
                    setResult(4, intent);
                    finish();
                }
            }
        });
        try {
            // A missing extra leaves the field as laid out; any exception is printed and the
            // screen still opens.
            postcode = getIntent().getStringExtra("postcode");
            if(postcode!=null){
                postcodeEdit.setText(postcode);
                postcodeEdit.setSelection(postcode.length());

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
}
