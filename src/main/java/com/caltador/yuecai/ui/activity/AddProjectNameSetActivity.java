/*
 * Single-line editor for a project's name. It prefills from the "project_name" extra, and saving
 * returns the trimmed text under the same key with result code 1, which the caller checks together
 * with request code 1. Blank or whitespace-only input shows a toast and keeps the screen open. The
 * back button finishes without a result, so the caller keeps its old name.
 */
package com.caltador.yuecai.ui.activity;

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
 * 设置项目名称活动
 */
public class AddProjectNameSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     *编写项目名称
     */
    public EditText nameEditText;
    /**
     * 退出
     */
    public ImageView backButton;
    /**
     * 保存
     */
    public TextView saveView;
    /**
     * 得到编辑的字符串
     */
    public String nameText;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.tt_projectexperience));
        nameEditText = findViewById(R.id.input_et_project);
        saveView = findViewById(R.id.tv_save);
        backButton = findViewById(R.id.im_fanhui);

        //得到传进去的项目名称
        Intent intent = getIntent();
        // Null when the caller has no name yet, which leaves the field empty.
        String name = intent.getStringExtra("project_name");
        /*如果修改的，显示修改前的项目名称
            如果新建的，无名称*/
        nameEditText.setText(name);

    }

    @Override
    public void initData() {
        nameEditText.setOnClickListener(this);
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
                nameText = nameEditText.getText().toString().trim();
                //如果没填，提示填写
                if (nameText.equals("")) {
                    ToastUtil.showToastAndLogDuration(AddProjectNameSetActivity.this, "请输入项目名称", 1000);
                    //返回并保存
                } else {

                    Intent intent = new Intent();
                    //保存编辑的内容
                    intent.putExtra("project_name", nameText);
                    // Result code 1 must stay in step with the caller's onActivityResult, which
                    // ignores any other code for request 1.
                    setResult(1, intent);

                    finish();
                }
                break;

        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or model; the name travels only through intents.
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override

    public int getLayoutId() {
        return R.layout.activity_add_project_name_set;
    }
}
