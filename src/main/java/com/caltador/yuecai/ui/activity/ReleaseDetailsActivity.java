/*
 * Shows the header of a job posting from intent extras and requests further posts for it. initView
 * reads the id, u_id, company abbreviation name, job name, username and companyinformation_id
 * extras and fills three text views; loadData sends all but the id, as strings, through
 * ReleaseDetailsPresenter to the moreposts endpoint. The model comes from
 * ReleaseDetailsPresenter2.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ReleaseDetailsPresenter;
import com.test.ReleaseDetailsPresenter2;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

/**
 * 职位详情
 **/
public class ReleaseDetailsActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout contentLayout;
    public ImageView backButton;
    public TextView usernameView;
    public TextView jobNameView;
    public TextView companyNameView;
    public String detailId;
    /**
     * Both int ids default to 0 when their extra is missing and are then sent as "0".
     */
    public int uId;
    public String companyAbbreviationName;
    public String jobName;
    public String username;
    public int companyInfoId;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createReleaseDetailsModel();
    }

    protected ReleaseDetailsPresenter newPresenter() {
        return new ReleaseDetailsPresenter(this);
    }

    protected ReleaseDetailsPresenter2 createReleaseDetailsModel() {
        return new ReleaseDetailsPresenter2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_releasedetails_activity;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.tit));
        backButton = (ImageView) findViewById(R.id.fanhui);
        contentLayout = (LinearLayout) findViewById(R.id.ll_releasedetails);

        usernameView = (TextView) findViewById(R.id.tv_username);
        jobNameView = (TextView) findViewById(R.id.tv_cjob_name);
        companyNameView = (TextView) findViewById(R.id.tv_company_abbreviation_name);

        // The reads run in order inside one try, so an exception part way through leaves every
        // later field at its default: null for strings, 0 for ints.
        try {
            Intent intent = getIntent();
            detailId = intent.getStringExtra("id");
            uId=intent.getIntExtra("u_id",0);

            companyAbbreviationName=intent.getStringExtra("company_abbreviation_name");
            companyNameView.setText(companyAbbreviationName);

            jobName=intent.getStringExtra("cjob_name");
            jobNameView.setText(jobName);

            username=intent.getStringExtra("username");
            usernameView.setText(username);

            companyInfoId=intent.getIntExtra("companyinformation_id",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The ints are turned into strings because the request map holds String values, e.g.
        // companyInfoId 0 becomes "0".
        String s_u_id=String.valueOf(uId);
        String s_cinfo_id=String.valueOf(companyInfoId);
        HashMap<String, String> params = new HashMap<>();
        params.put("u_id", s_u_id);
        // These three come straight from the extras and may be null; HashMap accepts null values.
        params.put("company_abbreviation_name", companyAbbreviationName);
        params.put("job_name", jobName);
        params.put("username", username);
        params.put("companyinformation_id", s_cinfo_id);
        ((ReleaseDetailsPresenter) presenter).request(params, "api/v1/joblist/moreposts");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // fanhui is the back icon bound in initView.
            case R.id.fanhui:
                finish();
                break;
        }
    }
}
