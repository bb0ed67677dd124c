/*
 * Runs a filter screen that returns the user's picks to the screen that opened it. initView copies
 * the job id from the "job_id" extra and a snapshot of the app-wide resume list into the model.
 * loadData asks the presenter for filter options from the job_screen endpoint. On confirm, onClick
 * writes the model's selection lists back onto MyApplication.instance and returns the chosen job
 * id and name with result code 100. The model and presenter come from the overridable factories
 * below and are later cast to JobFilterPresenter and PersonnelFiltratePresenter, so those casts
 * hold only while the factories return those types.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.JobFilterPresenter;
import com.test.PersonnelFiltratePresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonnFiltrateActivity extends BaseActivity implements View.OnClickListener {
    ImageView backButton; //返回按钮
    TextView submitButton; //提交按钮
    TextView loginText; //登录
    public LinearLayout contentLayout;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personn_filtrate;
    }

    protected PersonnelFiltratePresenter newPresenter() {
        return new PersonnelFiltratePresenter(this);
    }

    protected JobFilterPresenter buildModel() {
        return new JobFilterPresenter(this);
    }

    @Override
    public void initView(){
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        fixTitlePadding(findViewById(R.id.company_message_ll));
        backButton = (ImageView)  findViewById(R.id.back);
        loginText = (TextView)  findViewById(R.id.tv_login);
        submitButton = (TextView)  findViewById(R.id.makesure);


        //上一页传来的岗位id
        try{
            Intent intent = getIntent();

            ((JobFilterPresenter) model).selectedJobId = intent.getStringExtra("job_id");
            ((JobFilterPresenter) model).rangeSelections = new ArrayList<>(MyApplication.instance.resumeList);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData(){
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    public void loadData() { //加载数据  网络请求
        // The map stays empty, so the request sends no parameters.
        HashMap<String, String> checkMap = new HashMap<>();
        ((PersonnelFiltratePresenter) presenter).request(checkMap, "api/v1/joblist/job_screen");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back: //返回
                finish();
                break;

            case R.id.makesure: //提交

                Intent intent = new Intent();

                // These assignments share the model's list objects rather than copying them, so
                // changes to the model's lists after confirm are also seen through MyApplication.
                MyApplication.instance.tagList = ((JobFilterPresenter) this.model).industrySelections;

                MyApplication.instance.welfareList = ((JobFilterPresenter) this.model).educationSelections;

                MyApplication.instance.companyList = ((JobFilterPresenter) this.model).experienceSelections;

                MyApplication.instance.jobTypeList = ((JobFilterPresenter) this.model).jobTypeSelections;

                MyApplication.instance.keywordList = ((JobFilterPresenter) this.model).salarySelections;

                MyApplication.instance.resumeList = ((JobFilterPresenter) this.model).rangeSelections;




                // selectedJobId is null if no "job_id" extra arrived and nothing else set it.
                intent.putExtra("job_id",((JobFilterPresenter) this.model).selectedJobId);
                intent.putExtra("job_name",((JobFilterPresenter) this.model).selectedJobName);
                // The caller must check for result code 100 to read these extras.
                setResult(100,intent);
                finish();


                break;
            default:
                break;
        }
    }



}
