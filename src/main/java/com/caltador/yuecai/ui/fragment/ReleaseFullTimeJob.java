/*
 * Binds the release_fulltime_c layout and creates a ReleaseFullTimePresenter and a
 * ReleaseFullTimeView, each given this fragment. Its initData, initView and refreshData bodies are
 * empty, so the fragment itself sends no request.
 */
package com.caltador.yuecai.ui.fragment;

import com.test.ReleaseFullTimeView;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.ReleaseFullTimePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;

import java.util.ArrayList;

/**
 *    全职 -- 》 点击发布 所需要的
 */
public class ReleaseFullTimeJob extends BaseFragment {


    /**
     * Public lists that start empty; this class never adds to or reads from itemNames or
     * selectedNames.
     */
    public ArrayList<String> itemNames = new ArrayList<>();

    public ArrayList<String> selectedNames = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.release_fulltime_c;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected ReleaseFullTimePresenter newPresenter() {
        return new ReleaseFullTimePresenter(this);
    }

    protected ReleaseFullTimeView newModel() {
        return new ReleaseFullTimeView(this);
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
