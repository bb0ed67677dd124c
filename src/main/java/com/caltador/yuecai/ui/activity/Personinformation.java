/*
 * Personinformation is a BaseActivity whose hooks are all empty: getLayoutId returns 0, and
 * createPresenter and createModel return null, so it supplies no layout, presenter or model.
 */
package com.caltador.yuecai.ui.activity;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class Personinformation extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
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
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {

    }
}
