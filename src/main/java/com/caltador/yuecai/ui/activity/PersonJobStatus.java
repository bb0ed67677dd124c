/*
 * Lets a job seeker pick an availability status from a list of four and posts its numeric code to
 * the job-state endpoint. loadData fills the labels and calls the model's showJobStatusPicker, and
 * a row tap shows the picker. The next button checks the chosen label, converts it and sends it
 * while a loading dialog that cannot be cancelled is shown.
 */
package com.caltador.yuecai.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.ToastUtil;
import com.test.LoadingDialog;
import com.test.OptionsPicker;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.PersonJobStatusPresenter;
import com.test.JobStatusCallback2;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人用户
 * 求职意向页面，选择个参与人的求职状态
 */

public class PersonJobStatus extends BaseActivity implements View.OnClickListener  {


    private RelativeLayout jobStatusLayout;
    public TextView jobStatusText;
    /**
     * Not assigned in this class, so it must already be set when the status row is tapped.
     */
    public OptionsPicker statusPicker;
    /**
     * Labels appended in loadData; unlike PersonJobIntensionActivity there is no '周内到岗' option, so
     * code 5 never comes from this page.
     */
    public ArrayList<String> statusOptions = new ArrayList<>();
    private Button nextButton;
    public LoadingDialog loadingDialog;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected PersonJobStatusPresenter newPresenter() {
        return new PersonJobStatusPresenter(this);
    }

    protected JobStatusCallback2 newModel() {
        return new JobStatusCallback2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_status;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_jbo_ll));
        jobStatusLayout = (RelativeLayout) findViewById(R.id.rr_job_status);
        jobStatusText = (TextView) findViewById(R.id.tv_job_status);
        nextButton = (Button) findViewById(R.id.person_btn_next);
        loadingDialog = new LoadingDialog(PersonJobStatus.this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        jobStatusLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        statusOptions.add("随时到岗");
        statusOptions.add("月内到岗");
        statusOptions.add("考虑机会");
        statusOptions.add("暂不考虑");
        ((JobStatusCallback2) model).showJobStatusPicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rr_job_status:
                statusPicker.setPicker(statusOptions, null, null);
                statusPicker.show();
                break;
            case R.id.person_btn_next:
                String jobStatus = jobStatusText.getText().toString();
                // The placeholder text counts as no choice, as does empty text.
                if(jobStatus==null||jobStatus.equals("")||jobStatus.equals("请选择求职状态")) {
                    ToastUtil.showToastForDuration(PersonJobStatus.this,"请选择求职状态",1000);
                    return;
                }
                // Same codes as the intention page: 随时到岗 1, 暂不考虑 2, 考虑机会 3, 月内到岗 4. Text matching
                // none of them is sent unchanged.
                if (jobStatus.equals("随时到岗")) {
                    jobStatus = "1";
                } else if (jobStatus.equals("暂不考虑")) {
                    jobStatus = "2";
                } else if (jobStatus.equals("考虑机会")) {
                    jobStatus = "3";
                } else if (jobStatus.equals("月内到岗")) {
                    jobStatus = "4";
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("jobwantedtype_id", jobStatus);
                ((PersonJobStatusPresenter) presenter).request(params, "api/v1/jobintension/jobstate");
                // Nothing in this class hides the dialog after the request.
                loadingDialog.show();
                break;
        }
    }
}
