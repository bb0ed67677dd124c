/*
 * A menu screen for the company profile: three rows each open a separate screen, and the back icon
 * closes this one. All four views share the single onClick, which dispatches on view id. No
 * presenter or model is created, so nothing is loaded here.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.activity.CompanyWelfareActivity;

public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener {

    ImageView backButton;
    LinearLayout companyOneLayout, companyTwoLayout, companyThreeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_info;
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
        fixTitlePadding(findViewById(R.id.input_phone_ll));
        backButton = (ImageView) findViewById(R.id.input_phone_back);
        companyOneLayout = (LinearLayout) findViewById(R.id.company_one);
        companyTwoLayout = (LinearLayout) findViewById(R.id.company_two);
        companyThreeLayout = (LinearLayout) findViewById(R.id.company_three);
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        companyOneLayout.setOnClickListener(this);
        companyTwoLayout.setOnClickListener(this);
        companyThreeLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_phone_back:
                finish();
                break;
            case R.id.company_one:
                // Each target screen is started with a plain startActivity that carries no extras
                // and awaits no result, so leaving that screen comes back to this menu.
                startActivity(new Intent(CompanyInfoActivity.this, CompanyInformationActivity.class));
                break;
            case R.id.company_two:
                startActivity(new Intent(CompanyInfoActivity.this, CompanyIntroduceActivity.class));
                break;
            case R.id.company_three:
                startActivity(new Intent(CompanyInfoActivity.this, CompanyWelfareActivity.class));
                break;
        }
    }
}
