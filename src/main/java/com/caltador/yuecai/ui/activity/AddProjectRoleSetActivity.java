/*
 * Single-line editor for the role held in a project. It prefills from the "project_role" extra
 * and, on save, returns the trimmed text under the same key with result code 2. Blank input shows
 * a toast and the screen stays open. Leaving through the back button sets no result, so the
 * caller's role stays as it was.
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
 * 设置项目角色活动
 */

public class AddProjectRoleSetActivity extends BaseActivity implements View.OnClickListener{
    /**
     *编写项目角色
     */
    public EditText roleEditText;
    /**
     * 退出
     */
    ImageView backButton;
    /**
     * 保存
     */
    public TextView saveView;
    /**
     * 得到编辑的字符串
     */
    public String roleText;
    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.tt_projectexperience));
        roleEditText=  findViewById(R.id.input_et_role);
       saveView=  findViewById(R.id.tv_save);
       backButton= findViewById(R.id.im_fanhui);
       //接收从AddPorjectexperinceActivity中设置的项目角色
        try {
            Intent intent = getIntent();
            //接收到设置的项目角色
            String role = intent.getStringExtra("project_role");
            //如果修改的，显示修改前的项目角色
            //如果初次添加，为null
            roleEditText.setText(role);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        roleEditText.setOnClickListener(this);
        saveView.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }
    @Override
    public void loadData() {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //退出
            case R.id.im_fanhui:
                finish();
                break;
            //保存
            case R.id.tv_save:
                //获取到编辑的字符串
                roleText=roleEditText.getText().toString().trim();
                //如果没编辑
                if (roleText.equals("")){
                    ToastUtil.showToastAndLogDuration(AddProjectRoleSetActivity.this,"请输入担任角色",1000);
                }
                //如果编辑
                else {

                    Intent intent = new Intent();
                    //保存编辑的内容
                    intent.putExtra("project_role", roleText);
                    // The caller accepts only result code 2 together with request code 2, so
                    // changing either side alone drops the edit.
                    setResult(2, intent);

                    finish();

                }

                break;

            default:break;

        }

    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or model; the role travels only through intents.
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override

    public int getLayoutId() {
        return R.layout.activity_add_project_role_set;
    }

}
