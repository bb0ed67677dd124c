/*
 * Edits a free-text school-experience description. The text comes in as the "association_activity"
 * intent extra, and a live counter shows how many of 500 characters are left. Save sends the
 * trimmed text back under the same key with result code 3, while the back icon finishes with no
 * result. No presenter or model is created.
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

public class SchoolExperActivity extends  BaseActivity implements View.OnClickListener{

    public EditText et_describe;
    public TextView tv_save;
    public TextView tv_num;
    public ImageView im_fanhui;
    public String associationActivity;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.tt_projectexperience));
        et_describe = (EditText) findViewById(R.id.et_describe);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_num = (TextView) findViewById(R.id.tv_num);
        im_fanhui = (ImageView) findViewById(R.id.im_fanhui);
        //给EditText控件设置TextWatcher监听器
        et_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No clamping is done, so text longer than 500 characters shows a negative count;
                // for example 120 characters shows 380.
                tv_num.setText(String.valueOf(500 - s.length()));
            }
        });

        associationActivity = getIntent().getStringExtra("association_activity");
        // This runs after the watcher is added, so preloaded text updates the counter straight
        // away.
        et_describe.setText(associationActivity);
    }

    @Override
    public void initData() {
        et_describe.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        im_fanhui.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_fanhui:
                finish();
                break;
            case R.id.tv_save:
                associationActivity = et_describe.getText().toString().trim();
                // Text that is blank after trimming only shows a toast, and the screen stays open.
                if (associationActivity.equals("")){
                    ToastUtil.showToastAndLogDuration(SchoolExperActivity.this, "请输入在校经历", 1000);
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("association_activity",associationActivity);
                    // The caller receives result code 3, with the text in the
                    // "association_activity" extra.
                    setResult(3,intent);
                    finish();
                }

                break;

            default:
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_schoolexperactivity;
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
