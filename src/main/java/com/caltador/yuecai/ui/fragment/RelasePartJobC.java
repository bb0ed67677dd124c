/*
 * Gives BaseFragment a layout id of 0, a null presenter and model, and empty initData, initView
 * and refreshData bodies.
 */
package com.caltador.yuecai.ui.fragment;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.caltador.yuecai.base.baseui.BaseFragment;

public class RelasePartJobC extends BaseFragment {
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
    public void initView() {

    }

    @Override
    public void refreshData() {

    }
}
