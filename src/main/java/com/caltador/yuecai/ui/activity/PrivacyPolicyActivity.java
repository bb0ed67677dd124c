/*
 * Displays a privacy-policy layout whose only action is the back link, which closes the screen.
 */
package com.caltador.yuecai.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {
    TextView backText;

    /**
     * The screen sends no requests, so it creates no presenter and no model.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_privacypolicy;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        backText = findViewById(R.id.left_back);
    }

    @Override
    public void initData() {
        backText.setOnClickListener(this);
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
