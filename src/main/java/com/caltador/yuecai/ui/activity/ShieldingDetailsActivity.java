/*
 * Declares a blocked-company details screen whose lifecycle hooks and click handler are all empty
 * and whose getLayoutId returns 0.
 */
package com.caltador.yuecai.ui.activity;

import android.view.View;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ShieldingDetailsPresenter;
import com.test.ShieldingDetailsPresenter2;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class ShieldingDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both factories route through newPresenter and newModel, which return null here, so this
     * activity creates neither a presenter nor a model unless a subclass overrides them.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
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

    @Override
    public int getLayoutId() {
        return 0;
    }

    protected ShieldingDetailsPresenter newPresenter() {
        return null;
    }

    protected ShieldingDetailsPresenter2 newModel() {
        return null;
    }
}
