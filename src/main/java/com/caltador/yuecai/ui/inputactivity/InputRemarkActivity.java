/*
 * Edits a free-text remark and returns it with result code 1 under the "remark" key. A TextWatcher
 * keeps tv_num showing 500 minus the current length after every change. The confirm button returns
 * the trimmed text, and empty text gets a toast. An optional "remark" extra pre-fills the box with
 * the cursor at its end. Because the watcher and the confirm button are set up before the prefill,
 * the prefill itself updates the counter.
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

public class InputRemarkActivity extends BaseActivity {

    EditText et_suggest_content;
    TextView wx_sure;
    ImageView input_wx_back;
    String remark;
    TextView tv_num;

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
        fixTitlePadding(findViewById(R.id.input_wx_ll));
        input_wx_back = (ImageView) findViewById(R.id.input_wx_back);
        input_wx_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_suggest_content = (EditText) findViewById(R.id.et_suggest_content);
        tv_num = (TextView) findViewById(R.id.tv_num);
        // The counter is recomputed from the whole text on each change; typing 12 characters shows
        // 488.
        et_suggest_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // remaining characters out of 500
                tv_num.setText(String.valueOf(500 - s.length()));
            }
        });
        wx_sure = (TextView) findViewById(R.id.wx_sure);
        wx_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter reflects untrimmed length, but the value returned is trimmed, so "
                // ok " is counted as 5 and returned as "ok".
                remark = et_suggest_content.getText().toString().trim();
                if (!(remark == null || remark.equals(""))) {
                    Intent intent = new Intent();
                    intent.putExtra("remark", remark);
                    // A non-empty remark goes back under "remark" with code 1, and the screen
                    // closes.
                    InputRemarkActivity.this.setResult(1, intent);
                    InputRemarkActivity.this.finish();
                } else {
                    ToastUtil.showToastForDuration(InputRemarkActivity.this, "备注不能为空", 1000);
                }

            }
        });
        // The prefill runs after the watcher is attached, so setText fires afterTextChanged; a
        // 20-character remark opens with the counter at 480.
        try {
            remark = getIntent().getStringExtra("remark");
            if (remark != null) {
                et_suggest_content.setText(remark);
                et_suggest_content.setSelection(remark.length());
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_remark;
    }
}
