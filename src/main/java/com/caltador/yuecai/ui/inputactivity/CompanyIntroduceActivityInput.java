/*
 * Activity for editing a company introduction and handing it back to the screen that started it.
 * initView binds the views, attaches a listener that shows how many of 1000 characters remain, and
 * prefills the editor from the "introduction" intent extra. initData then wires the back and
 * confirm buttons to onClick. Confirming returns the trimmed text under the same "introduction"
 * key with result code 9, while back closes the screen without setting a result.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.ToastUtil;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

/**
 * Screen for entering the company introduction.
 */
public class CompanyIntroduceActivityInput extends BaseActivity implements View.OnClickListener{

    public EditText contentEdit;
    ImageView backView;
    TextView countText;
    TextView sureText;

    /**
     * Overwritten in initView by the intent extra, so it can become null when the caller passes no
     * "introduction".
     */
    private String introduction = "";

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {

        fixTitlePadding(findViewById(R.id.input_wx_ll));

        contentEdit = (EditText) findViewById(R.id.et_suggest_content);
        backView = (ImageView) findViewById(R.id.input_wx_back);
        countText = (TextView) findViewById(R.id.tv_num);

        // The watcher is registered before the prefill below, so setText fires afterTextChanged
        // and the counter already reflects the prefilled text.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // remaining characters out of 1000
                // For example, 250 characters typed shows 750.
                countText.setText(String.valueOf(1000 - s.length()));
            }
        });

        sureText = (TextView) findViewById(R.id.wx_sure);

        try{
            Intent intent = getIntent();
            introduction = intent.getStringExtra("introduction");
            if (introduction!=null&&!introduction.equals("")){
                contentEdit.setText(introduction);
                // Puts the cursor after the last prefilled character, so typing continues the
                // existing text.
                contentEdit.setSelection(introduction.length());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

        // Needs initView to have run first, or backView and sureText are still null here.
        backView.setOnClickListener(this);
        sureText.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_introduce_input;
    }

    @Override
    public BasePresenter createPresenter() {
        // The screen uses no presenter or model and does all its work in the view callbacks.
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.input_wx_back:
                // No setResult call, so the caller receives the Activity default of
                // RESULT_CANCELED and no data.
                finish();
                break;

            case R.id.wx_sure:

                String content = contentEdit.getText().toString().trim();
                // Text of only spaces trims to "" and takes the toast branch, so the screen stays
                // open.
                if (content!=null&&!content.equals("")){
                    Intent intent = new Intent();
                    intent.putExtra("introduction",content);
                    // The caller must check result code 9 and read the text from the
                    // "introduction" extra.
                    setResult(9,intent);
                    finish();
                }else {
                    ToastUtil.showToastForDuration(MyApplication.instance,"请输入公司介绍",1000);
                }
        }

    }
}
