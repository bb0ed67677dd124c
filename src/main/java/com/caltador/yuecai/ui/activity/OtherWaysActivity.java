/*
 * Gives a screen whose only behaviour is a back control that finishes the activity. The presenter
 * and model come from overridable factories, and loadData does nothing.
 */
package com.caltador.yuecai.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.OtherWaysPresenter;
import com.test.OtherWaysPresenter2;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class OtherWaysActivity extends BaseActivity implements View.OnClickListener {
    ImageView backImage;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected OtherWaysPresenter newPresenter() {
        return new OtherWaysPresenter(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Handed out through createModel as the BaseModel, so a subclass can replace it by overriding
     * this method.
     */
    protected OtherWaysPresenter2 newModel() {
        return new OtherWaysPresenter2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_ways;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        backImage = (ImageView) findViewById(R.id.left_back);
    }

    @Override
    public void initData() {
        // backImage is assigned in initView, so this method must run after it.
        backImage.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
        }
    }
}
