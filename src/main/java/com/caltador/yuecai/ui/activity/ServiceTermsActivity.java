/*
 * Static terms screen with no presenter or model, whose only action is the back button. initView
 * finds the button and initData attaches the listener, so initView must run first.
 */
package com.caltador.yuecai.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class ServiceTermsActivity extends BaseActivity implements View.OnClickListener {


    ImageView backButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_servicesterms;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or model, since nothing is requested from the network.
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        backButton = (ImageView) findViewById(R.id.left_back);
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener.
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
        }
    }

}
