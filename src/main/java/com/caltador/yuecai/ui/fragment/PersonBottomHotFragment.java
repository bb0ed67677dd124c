/*
 * Discover tab fragment that supplies the base fragment's presenter and model and a single test
 * button showing a one-second toast; refreshData does nothing, so refreshes from the base class
 * load no data.
 */
package com.caltador.yuecai.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.HotPresenter;
import com.test.PersonBottomHotPresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;

/**
 * 发现列表页
 */
public class PersonBottomHotFragment extends BaseFragment implements View.OnClickListener {

    private TextView testButton;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Overridable factories whose results are returned unchanged by createPresenter and
     * createModel.
     */
    protected PersonBottomHotPresenter newPresenter() {
        return new PersonBottomHotPresenter(this);
    }

    protected HotPresenter newModel() {
        return new HotPresenter(this);
    }

    @Override
    public void initData() {
        testButton = (TextView) rootView.findViewById(R.id.btn_ceshi);
    }

    @Override
    public void initView() {
        // testButton is dereferenced here, so initData must have looked it up first.
        testButton.setOnClickListener(this);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ceshi:
                ToastUtil.showToastForDuration(MyApplication.instance, "你点击了测试", 1000);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.p_bottom_hot_fragment;
    }

}
