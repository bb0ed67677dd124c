package com.caltador.yuecai.ui.fragment;

import com.test.Presenter;
import com.test.ViewContract;
import com.caltador.yuecai.base.baseui.BaseFragment;

/**
 * Returns layout id 0 and a null presenter and model. Every lifecycle hook does nothing.
 */
public class RelasePartJobC extends BaseFragment {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public ViewContract createModel() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }
}
