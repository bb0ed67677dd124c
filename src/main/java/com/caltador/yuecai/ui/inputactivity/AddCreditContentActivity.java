/*
 * Edits the content text of a credit complaint. It pre-fills the field from the "content" extra
 * and shows how many of 500 characters remain. Confirm returns the trimmed text under "content"
 * with result code 3, or shows a toast and stays open when the text is empty. The back arrow
 * finishes without setting a result.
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

public class AddCreditContentActivity extends BaseActivity {

    EditText contentEt;
    ImageView backIcon;
    TextView countText;
    TextView confirmText;
    String  content;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_wx_ll));
        //返回
        backIcon = (ImageView)findViewById(R.id.input_wx_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //字数统计
        countText = (TextView)findViewById(R.id.tv_num);
        //内容输入控件
        contentEt = (EditText) findViewById(R.id.et_suggest_content);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is 500 minus the current length; for example, 12 characters show
                // 488.
                countText.setText(String.valueOf(500 - s.length()));
            }
        });
        try
        {
            Intent intent = getIntent();
            content = intent.getStringExtra("content");
            if(content != null)
            {
                // The watcher is registered above, before this setText, so the pre-filled text
                // also updates the counter. setSelection puts the caret after the text.
                contentEt.setText(content);
                contentEt.setSelection(content.length());
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        //确定
        confirmText = (TextView)findViewById( R.id.wx_sure);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty. The trimmed text is also
                // what gets returned.
                content = contentEt.getText().toString().trim();
                if(content == null || content.equals(""))
                {
                    ToastUtil.showToastForDuration(AddCreditContentActivity.this,"投诉内容不能为空",1000);
                }else
                {
                    Intent intent = new Intent();
                    intent.putExtra("content",content);
                    // The caller has to check result code 3 to pick up the content.
                    setResult(3, intent);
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
        return R.layout.activity_add_credit_content;
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen sends no requests, so it has neither a presenter nor a model.
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }
}
