/*
 * Multi-line editor for a project's results, built on the same layout as the description editor.
 * The heading comes from "title", the placeholder from "hint" and the earlier text from
 * "project_performance". A watcher shows 500 minus the current length as the characters left.
 * Saving returns the trimmed text under "project_performance" with result code 6; blank text only
 * shows a toast and keeps the screen open.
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
 * 设置项目业绩
 */
public class AddProjectperformanceActivity extends BaseActivity implements View.OnClickListener {
    /**
     *编写业绩
     */
    public EditText performanceEditText;
    /**
     * 退出
     */
    public ImageView backButton;
    /**
     * 保存
     */
    public TextView saveView;
    /**
     * 还剩多少字
     */
    public TextView countView;
    /**
     * 得到编辑的字符串
     */
    public String performanceText;
    /**
     * 标题
     */
    public TextView titleView;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.tt_projectexperience));
        performanceEditText = findViewById(R.id.et_describe);
        saveView = findViewById(R.id.tv_save);
        countView = findViewById(R.id.tv_num);
        titleView = findViewById(R.id.tv_projectexperience);
        backButton = findViewById(R.id.im_fanhui);
        //控制描字数，最多500
        performanceEditText.addTextChangedListener(new TextWatcher() {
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
                // Example: 30 characters leave 470. Input longer than 500 is not blocked here and
                // shows a negative number.
                countView.setText(leaveText);
            }
        });



        // The watcher is added first, so the setText below also refreshes the counter for
        // prefilled text.
        try {
            Intent intent = getIntent();
            //得到传进去的项目的业绩内容
            performanceText = intent.getStringExtra("project_performance");
            //接受传进来的标题
            String title= intent.getStringExtra("title");
            //设置标题
            titleView.setText(title);
            //接受传进来的提示信息
            String hint = intent.getStringExtra("hint");
            //如果修改的，先设置提示信息，再显示修改前的内容
            performanceEditText.setHint(hint);
            performanceEditText.setText(performanceText);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {
        performanceEditText.setOnClickListener(this);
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
                performanceText = performanceEditText.getText().toString().trim();
                //如果没填，提示填写
                if (performanceText.equals("")) {
                    // Because of the trim, spaces alone count as empty.
                    ToastUtil.showToastAndLogDuration(AddProjectperformanceActivity.this, "请写项目业绩", 1000);
                    //返回并保存
                } else {

                    Intent intent = new Intent();
                    //保存编辑的内容
                    intent.putExtra("project_performance", performanceText);
                    // Result code 6 and the "project_performance" key are what a caller has to
                    // check to pick up this text.
                    setResult(6, intent);

                    finish();
                }
                break;

        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or model; the text travels only through intents.
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override

    public int getLayoutId() {
        // Shares its layout with AddProjectDescribeSetActivity, so the view ids looked up in
        // initView are the same ones.
        return R.layout.activity_add_project_describe_set;
    }
}
