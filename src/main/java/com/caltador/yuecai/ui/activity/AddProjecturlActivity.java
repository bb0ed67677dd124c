/*
 * Single-line editor for a project link. It prefills from the "url" extra and, on save, returns
 * the trimmed text under "url" with result code 7, which the caller checks together with request
 * code 7. Any non-blank text is accepted as it is. Blank input shows a toast and the screen stays
 * open, and the back button finishes without a result.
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
 * 设置项目链接
 */

public class AddProjecturlActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 保存
     */
    public TextView saveView;
    /**
     * 退出
     */
    public ImageView backButton;
    /**
     * 编写项目链接
     */
    public EditText urlEditText;
    /**
     * 项目链接字符串
     */
    public String urlText;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.tt_projectexperience));
        urlEditText = (EditText) findViewById(R.id.input_et_url);
        backButton= findViewById(R.id.im_fanhui);
       saveView= findViewById(R.id.tv_save);
        //得到传进去的项目链接
        Intent intent = getIntent();
        urlText = intent.getStringExtra("url");
        //如果修改的，显示修改前的项目地址
        //如果初次添加
        urlEditText.setText(urlText);


    }

    @Override
    public void initData() {
        // Unlike the other editors, no click listener is set on the text field, and onClick has no
        // case for it.
        saveView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {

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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_fanhui:
                finish();
                break;
            case R.id.tv_save:
                //得到编辑后的项目链接
                 urlText = urlEditText.getText().toString().trim();
                    //如果没填，提示填写
                if (urlText.equals("")) {
                    ToastUtil.showToastAndLogDuration(AddProjecturlActivity.this, "请写项目链接", 1000);
                    //返回上一Activity
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("url",urlText);
                    // Result code 7 matches the caller's check; the caller ignores any other code
                    // for this request.
                    setResult(7, intent);
                    finish();
                }
                break;

        }
    }

    @Override

    public int getLayoutId() {
        return R.layout.activity_add_project_url_set;
    }
}
