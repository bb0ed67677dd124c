/*
 * Lets the user write a short phrase and submit it. A text watcher keeps a counter showing 100
 * minus the current length. The complete button trims the text and rejects empty input or the
 * literal text "null" with a toast. Otherwise it sends the content and the "identity" intent extra
 * to the add-common-phrases endpoint through the NewUsefulPresenter held in presenter. initView
 * also finds a login text view, but no listener is attached to it.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.AddPhrasePresenter;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.NewUsefulPresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class NewUsefulActivity extends BaseActivity implements View.OnClickListener {
    private EditText contentEditText;
    private String content;
    private ImageView backImage;
    private String identityType;
    private TextView numText;
    private TextView completeText;
    private TextView loginText;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected NewUsefulPresenter newPresenter() {
        return new NewUsefulPresenter(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Handed out through createModel as the BaseModel. The return type fixes which class an
     * override must supply.
     */
    protected AddPhrasePresenter newModel() {
        return new AddPhrasePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_useful;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.ll_title));
        backImage = (ImageView) findViewById(R.id.left_back);
        completeText = (TextView) findViewById(R.id.tv_complete);
        numText = (TextView) findViewById(R.id.tv_num);
        loginText = (TextView) findViewById(R.id.tv_login);
        try {
            Intent intent = getIntent();
            // If the extra is absent, identityType stays null, and the request map later carries a
            // null identity value.
            identityType = intent.getStringExtra("identity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentEditText = (EditText) findViewById(R.id.et_suggest_content);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is recomputed after every edit: 12 characters show 88. The value is
                // not clamped, so text longer than 100 characters shows a negative number.
                numText.setText(String.valueOf(100 - s.length()));
            }
        });

    }

    @Override
    public void initData() {
        backImage.setOnClickListener(this);
        completeText.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_complete:
                // Trimming means input made only of spaces becomes empty and takes the rejection
                // branch below.
                content = contentEditText.getText().toString().trim();
                if (content == null || content.equals("") || content.equals("null")) {
                    // The toast stays up for 1000 ms, and the return means no request is built.
                    ToastUtil.showToastForDuration(this, "输入不能为空", 1000);
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("content", content);
                // Both values go in one map. The endpoint path picks the add action.
                map.put("identity", identityType);
                ((NewUsefulPresenter) presenter).request(map, "api/v1/commonphrases/add_commonphrases");
                break;
        }
    }
}
