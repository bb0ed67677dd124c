/*
 * Serves as a menu with no presenter, no model and nothing to load. Each tappable view either
 * closes the screen or opens another activity: AddCreditActivity, AddRecordActivity,
 * QueryLogActivity or WpCSearchActivity.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class JobCreditActivity extends BaseActivity implements View.OnClickListener {
    Button creditButton ;
    TextView addTextView ;
    private TextView queryTextView;
    private TextView searchTextView;
    private TextView finishTextView;

    /**
     * Returns null, as createModel does. Nothing here touches presenter or model, and any code
     * added that does would need real objects returned from both.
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
    public void initView() {
        finishTextView = findViewById(R.id.finish);
        fixTitlePadding(findViewById(R.id.ll_title));
        creditButton = (Button) findViewById(R.id.btn_credit) ;
        addTextView = (TextView) findViewById(R.id.add_tv) ;
        queryTextView = findViewById(R.id.tv_query);
        // The search field works as a button: tapping it opens WpCSearchActivity, so no text is
        // entered on this screen.
        searchTextView = findViewById(R.id.et_search);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        // These calls rely on initView having already found every view.
        creditButton.setOnClickListener(this);
        addTextView.setOnClickListener(this);
        queryTextView.setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        finishTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each screen is opened with startActivity and this one is not finished, so Back returns
        // here.
        switch (v.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.btn_credit:
                startActivity(new Intent(this,AddCreditActivity.class));
                break;
            case R.id.add_tv:
                startActivity(new Intent(this, AddRecordActivity.class));
                break;
            case R.id.tv_query:
                startActivity(new Intent(this, QueryLogActivity.class));
                break;
            case R.id.et_search:
                startActivity(new Intent(this, WpCSearchActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_credit;
    }
}
