/*
 * Multi-line text editor reused for more than one project field. The caller supplies the heading
 * through "title", the placeholder through "hint" and any earlier text through "project_describe".
 * A watcher shows 500 minus the current length as the characters left. Saving returns the trimmed
 * text under "project_describe" with result code 5, or shows a toast if the text is blank. There
 * is no presenter or model, and all state travels through the intents.
 */
package com.caltador.yuecai.ui.activity;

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
 * 设置项目描述
 */
public class AddProjectDescribeSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     *编写描述
     */
    private EditText describeEditText;
    /**
     * 退出
     */
    private ImageView backButton;
    /**
     * 保存
     */
    private TextView saveView;
    /**
     * 还剩多少字
     */
    private TextView countView;
    /**
     * 得到编辑的字符串
     */
    private String describeText;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 编辑的标题(对应的字符串)
     */
    private String titleText;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.tt_projectexperience));
        describeEditText = findViewById(R.id.et_describe);
        saveView = findViewById(R.id.tv_save);
        countView = findViewById(R.id.tv_num);
        titleView = findViewById(R.id.tv_projectexperience);
        backButton = findViewById(R.id.im_fanhui);
        //控制描字数，最多500
        describeEditText.addTextChangedListener(new TextWatcher() {
            //编辑信息前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            //当文本改变时调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            //编辑信息后调用
            @Override
            public void afterTextChanged(Editable s) {
                //控制字数
                int len=500 -s.length();
                //显示剩余的字数
                String leaveText =String.valueOf(len);
                // Example: 120 characters show 380. This watcher does not cap input, so text past
                // 500 characters shows a negative count.
                countView.setText(leaveText);
            }
        });



        // The watcher is registered before the setText below, so prefilled text updates the
        // counter at once. Without that order the counter would keep the layout's value until the
        // first edit.
        try {
            Intent intent = getIntent();
            //得到传进去的项目的描述内容
            describeText = intent.getStringExtra("project_describe");
            //接受传进来的标题
            titleText = intent.getStringExtra("title");
            //设置标题
            titleView.setText(titleText);
            //接受传进来的提示信息
            String hint = intent.getStringExtra("hint");
            //如果修改的，先设置提示信息，再显示修改前的内容
            describeEditText.setHint(hint);
            describeEditText.setText(describeText);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {
        describeEditText.setOnClickListener(this);
        saveView.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //退出
            case R.id.im_fanhui:
                finish();
                break;
            //保存
            case R.id.tv_save:
                //得到编辑的字符串
                describeText = describeEditText.getText().toString().trim();
                //如果没填，提示填写
                if (describeText.equals("")) {
                    // Whitespace-only text counts as empty because of the trim. The toast names
                    // the field using the title passed in by the caller.
                    ToastUtil.showToastAndLogDuration(AddProjectDescribeSetActivity.this, "请写"+titleText, 1000);
                    //返回并保存
                } else {

                    Intent intent = new Intent();
                    //保存编辑的内容
                    intent.putExtra("project_describe", describeText);
                    // Result code 5 is what the caller's onActivityResult expects for both the
                    // description and the results rows, so it must not change here alone.
                    setResult(5, intent);

                    finish();
                }
                break;

        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or model: the screen only edits text and hands it back through setResult.
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override

    public int getLayoutId() {
        return R.layout.activity_add_project_describe_set;
    }
}
