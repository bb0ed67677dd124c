/*
 * Job filter screen. loadData fetches the filter options from the elite screening endpoint, while
 * initView seeds the model from shared application state: copies of MyApplication's pendingJobs
 * and favoriteJobs lists and the "ss" job id extra. On confirm, seven selection lists held by the
 * model are written back onto fields of MyApplication.instance, and the selected job id and name
 * are returned with result code 100. The recommend row opens EliteRecommendedActivity without
 * expecting a result.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.CompanyJobSelectionPresenter2;
import com.test.CompanyJobSelectionPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.activity.EliteRecommendedActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CompanyJobSelectionActivity extends BaseActivity implements View.OnClickListener {


    //职位选择
    public LinearLayout contentLayout;

    /**
     * Clicking this row opens the elite recommendation list; it is wired in initData.
     */
    public LinearLayout recommendLayout;//精英推荐布局

    ImageView backButton; //回退按钮
    TextView titleText;  //页面标题
    TextView sureButton;  //确定按钮

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();

                break;
            case R.id.makesure: //确定
                Intent intent = new Intent();
                // These assign the model's list objects, not copies, so the shared fields and the
                // model refer to the same lists after confirm.
                MyApplication.instance.cityList = ((CompanyJobSelectionPresenter2) model).selectedJobNatures;
                MyApplication.instance.educationList = ((CompanyJobSelectionPresenter2) model).educationTitles;
                MyApplication.instance.industryList = ((CompanyJobSelectionPresenter2) model).selectedExperiences;
                MyApplication.instance.positionList = ((CompanyJobSelectionPresenter2) model).selectedPostTypes;
                MyApplication.instance.salaryList = ((CompanyJobSelectionPresenter2) model).selectedSalaries;
                // pendingJobs and favoriteJobs receive the same two lists that initView copied out
                // of them, closing the round trip through MyApplication.
                MyApplication.instance.pendingJobs = ((CompanyJobSelectionPresenter2) model).selectedSalaryRanges;
                MyApplication.instance.favoriteJobs = ((CompanyJobSelectionPresenter2) model).selectedExperienceRanges;


                // Uses the same "ss" key that initView reads, so a caller can feed the returned id
                // back in to reopen the screen with it selected.
                intent.putExtra("ss", ((CompanyJobSelectionPresenter2) model).selectedJobId);
                intent.putExtra("job_namess", ((CompanyJobSelectionPresenter2) model).selectedJobName); //传递值
                // The caller identifies this screen's result by code 100.
                setResult(100, intent);
                finish();
                break;
            case R.id.recommend_ll: //跳转到精英推荐列表

                Intent intentSelect = new Intent(MyApplication.instance, EliteRecommendedActivity.class);
                startActivity(intentSelect); //跳转精英推荐界面
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }


    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        ((CompanyJobSelectionPresenter) presenter).request(params, "api/v1/elitelist/elite_screen");
    }

    @Override
    public void initView() {
        recommendLayout = (LinearLayout) findViewById(R.id.recommend_ll);//精英推荐布局
        contentLayout = (LinearLayout) findViewById(R.id.ll_content); //内容布局
        fixTitlePadding(findViewById(R.id.company_message_ll)); //标题
        backButton = (ImageView) findViewById(R.id.back); //回退
        titleText = (TextView) findViewById(R.id.tv_login);  //标题
        sureButton = (TextView) findViewById(R.id.makesure);  //确定
        try {
            Intent intent = getIntent();

            ((CompanyJobSelectionPresenter2) model).selectedSalaryRanges = new ArrayList<>(MyApplication.instance.pendingJobs);
            ((CompanyJobSelectionPresenter2) model).selectedExperienceRanges = new ArrayList<>(MyApplication.instance.favoriteJobs);
            ((CompanyJobSelectionPresenter2) model).selectedJobId = intent.getStringExtra("ss");

            //查看一下传递的数据
            Log.i("salary", "" + ((CompanyJobSelectionPresenter2) model).selectedSalaryRanges);
            Log.i("work_experience", "" + ((CompanyJobSelectionPresenter2) model).selectedExperienceRanges);
            Log.i("ss", "" + ((CompanyJobSelectionPresenter2) model).selectedJobId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);//回退
        sureButton.setOnClickListener(this); //确定
        recommendLayout.setOnClickListener(this);//进入精英推荐界面

    }


    protected CompanyJobSelectionPresenter newPresenter() {
        return new CompanyJobSelectionPresenter(this);
    }

    protected CompanyJobSelectionPresenter2 newModel() {
        return new CompanyJobSelectionPresenter2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_job_selection;
    }

}
