/*
 * Shows the activity_evaluate layout with no presenter or model. Both factories return null, and
 * every lifecycle hook and onClick is empty, so the screen has no behaviour beyond its static
 * layout.
 */
package com.caltador.yuecai.ui.activity;

import android.view.View;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

/**
 * 评价
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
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

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {

    }
}
