/*
 * Edits a detailed location. It pre-fills from the "adddeatil" extra and shows how many of 500
 * characters remain. Confirm returns the trimmed text under the same "adddeatil" key with result
 * code 5, or shows a toast when the text is empty.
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

public class AddDetailActivity extends BaseActivity {


    private ImageView backIcon;
    private EditText contentEt;
    private TextView confirmText;
    private TextView countText;

    @Override
    public void initView() {
        //为状态栏留出位置
        fixTitlePadding(findViewById(R.id.input_wx_ll));
        backIcon = (ImageView) findViewById(R.id.input_wx_back);
        //字数统计
        countText = (TextView)findViewById(R.id.tv_num);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        contentEt = (EditText) findViewById(R.id.et_suggest_content);

        // The pre-fill runs before the watcher is registered, so the counter is set by hand here.
        // If the extra is absent, adddeatil is null, the length call throws and is caught, and the
        // counter keeps its layout value.
        try
        {
            Intent intent = getIntent();
            String adddeatil = intent.getStringExtra("adddeatil");
            contentEt.setText(adddeatil);
            contentEt.setSelection(adddeatil.length());
            // For example, a 20-character address shows 480.
            countText.setText(String.valueOf(500 - adddeatil.length()));
            
        }catch (Exception e)
        {
            e.printStackTrace();
        }


        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated in onTextChanged instead of afterTextChanged. s holds the new text
                // either way, so the count is the same: 500 minus its length.
                countText.setText(String.valueOf(500 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmText = (TextView)findViewById(R.id.wx_sure);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty, and the trimmed text is
                // what gets returned.
                String contentText = contentEt.getText().toString().trim();

                if (contentText == null || contentText.equals(""))
                {
                    ToastUtil.showToastForDuration(AddDetailActivity.this,"详细地点不能为空",1500);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("adddeatil", contentText);
                    // Returned under the same key it was read from, so the caller can feed the
                    // result straight back in on the next edit.
                    setResult(5, intent);
                    finish();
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_detail;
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
