/*
 * Shows a menu with a work-time row and a welfare row, each opening its own activity, plus a back
 * arrow that closes the screen. It does no loading of its own, so both factories return null, and
 * onClick picks the action by view id.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

/**
 * 企业福利
 */
public class CompanyWelfareActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout workTimeLayout;
    LinearLayout welfareLayout;
    ImageView backView;

    @Override
    public int getLayoutId() {
        return  R.layout.activity_company_welfare;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_phone_ll));
        workTimeLayout = findViewById(R.id.work_time_ll);
        welfareLayout = findViewById(R.id.company_welfare);
        backView = findViewById(R.id.input_phone_back);
    }

    @Override
    public void initData() {
        // All three views share this activity as listener, so the switch in onClick handles them.
        backView.setOnClickListener(this);
        workTimeLayout.setOnClickListener(this);
        welfareLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public BasePresenter createPresenter() {
        // Returning null holds up only because nothing in this class reads presenter or model.
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Unlisted ids fall through with no action.
        switch (v.getId()) {
            case R.id.work_time_ll:
                intent = new Intent(this, WorkTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.company_welfare:
                intent = new Intent(this, WelfareActivity.class);
                startActivity(intent);
                break;
            case R.id.input_phone_back:
                finish();
                break;
        }
    }
}
