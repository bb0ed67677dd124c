/*
 * Static screen that only shows its layout and a back button. It has no presenter or model, so
 * both factory methods return null, and initData and loadData do nothing.
 */
package com.caltador.yuecai.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class WhyShieldActivity extends BaseActivity {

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
        fixTitlePadding(findViewById(R.id.company_home_ll));
        ((ImageView) findViewById(R.id.iv_fanhui)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhyShieldActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_why_shield;
    }
}
