/*
 * Shows a preview of the user's own resume. loadData sends six presenter requests to different
 * resume endpoints, each with the same empty parameter map. The public layouts and texts declared
 * here hold the sections of the screen. The only click handled is the back button, which closes
 * the screen.
 */
package com.caltador.yuecai.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.MyResumeDetailsPresenter;
import com.test.ResumeDetailsPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

/**
 * @description: 我的简历详情
 **/

public class MyResumeDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImage;
    public TextView userNameText, ageText, educationText, advantageText, workTimeText,
            jobStatusText;
    /**
     * This map is never filled in this class, so all six requests go out with no parameters.
     */
    private HashMap<String, String> params = new HashMap<>();
    public LinearLayout resumeLayout, resumeJobLayout, eduExperLayout, socialLayout,
            jobApplyLayout;
    public RelativeLayout jobStatusLayout, jobExpectationLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_rusume;
    }

    @Override
    public BasePresenter createPresenter() {
        return createPresenterInstance();
    }

    @Override
    public BaseModel createModel() {
        return createModelInstance();
    }

    protected MyResumeDetailsPresenter createPresenterInstance() {
        return new MyResumeDetailsPresenter(this);
    }
    /**
     * The model factory returns a ResumeDetailsPresenter, while the presenter factory returns the
     * MyResumeDetailsPresenter that loadData casts to.
     */
    protected ResumeDetailsPresenter createModelInstance() {
        return new ResumeDetailsPresenter(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        backImage = (ImageView) findViewById(R.id.iv_back);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        ageText = (TextView) findViewById(R.id.tv_age);
        educationText = (TextView) findViewById(R.id.tv_educational_name);
        advantageText = (TextView) findViewById(R.id.tv_advantage);
        workTimeText = (TextView) findViewById(R.id.tv_work_time);
        jobStatusLayout=(RelativeLayout)findViewById(R.id.jobstatusmyresume);
        jobStatusText=(TextView)findViewById(R.id.qiuzhizhuangtai);
        jobExpectationLayout=(RelativeLayout)findViewById(R.id.jobexpectation);
        resumeLayout=(LinearLayout)findViewById(R.id.ll_resume);
        resumeJobLayout=(LinearLayout)findViewById(R.id.ll_resumeojb);
        eduExperLayout=(LinearLayout)findViewById(R.id.ll_eduexper);
        socialLayout=(LinearLayout)findViewById(R.id.ll_social);
        jobApplyLayout=(LinearLayout)findViewById(R.id.ll_jobapply);
    }

    @Override
    public void initData() {
        // Only the back image gets this listener, so onClick handles just that id; the layouts
        // declared above get no listener here.
        backImage.setOnClickListener(this);
    }

    /**
     * The six requests are issued one after another in this order, with no checks between them.
     */
    @Override
    public void loadData() {
        ((MyResumeDetailsPresenter) presenter).request(params, "api/v1/myresume/work_experience");
        ((MyResumeDetailsPresenter) presenter).request(params, "api/v1/myresume/select_projectexperience");
        ((MyResumeDetailsPresenter) presenter).request(params, "api/v1/myresume/select_educationalexperience");
        ((MyResumeDetailsPresenter) presenter).request(params, "api/v1/jobintension/job_state");
        ((MyResumeDetailsPresenter) presenter).request(params, "api/v1/jobintension/job_list");
        ((MyResumeDetailsPresenter) presenter).request(params, "api/v1/myresume/essential_information");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
