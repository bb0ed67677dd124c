/*
 * Lets the user edit a taxpayer identification number and hand it back to the screen that opened
 * it. initView wires the back button to close with no result and pre-fills the field from the
 * "dutyparagraph" extra. The next button returns the trimmed text under that same key with result
 * code 2, so the caller sends and reads one key. No presenter or model is created, and initData
 * and loadData do nothing.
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
 * 企业资料 --- 修改税号
 */
public class InputSuihaoActivity extends BaseActivity {
    /**
     * Holds the incoming extra at start, then is overwritten with the trimmed field text on each
     * press of next.
     */
    String dutyParagraph;//纳税人识别号
    ImageView backButton;
    TextView nextButton;
    EditText dutyParagraphEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_suihao;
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
        fixTitlePadding(findViewById(R.id.company_mine_ll));

        backButton = (ImageView) findViewById(R.id.fanhui);
        dutyParagraphEdit = (EditText) findViewById(R.id.dutyparagraph_et);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nextButton = (TextView) findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a field holding only spaces counts as empty and gets the toast
                // instead of being returned.
                dutyParagraph = dutyParagraphEdit.getText().toString().trim();
                if (dutyParagraph == null || dutyParagraph.equals("")) {
                    ToastUtil.showToastForDuration(InputSuihaoActivity.this, "请输入税号", 1000);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("dutyparagraph", dutyParagraph);
                    setResult(2, intent);
                    finish();
                }
            }
        });
        try {
            dutyParagraph = getIntent().getStringExtra("dutyparagraph");
            if (dutyParagraph != null) {
                dutyParagraphEdit.setText(dutyParagraph);
                // Puts the cursor after the pre-filled text, e.g. at position 5 for a 5-character
                // value, so typing continues at the end.
                dutyParagraphEdit.setSelection(dutyParagraph.length());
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
