/*
 * Shows a search entry point: a tap on the et_search view opens ShieldingQueryActivity, where the
 * search itself happens. There is no presenter or model.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class SearchCompanyActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_search;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.ll_title));
        // The et_search view is cast to TextView and used only as a tap target; nothing here reads
        // its text.
        tv_search = (TextView) findViewById(R.id.et_search);

    }

    @Override
    public void initData() {
        tv_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                startActivity(new Intent(SearchCompanyActivity.this, ShieldingQueryActivity.class));
                break;
        }
    }

    @Override
    public void loadData() {

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_searchcompany;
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
