/*
 * Shows one posted job and offers actions on it. initView reads the job id from the "id" extra and
 * opens a loading dialog, and loadData requests the job's details from companyjobdes with that id.
 * The edit and company actions read fields from the PostJobDetailCallback model, so they rely on
 * the model being filled before the user taps. The open/close button picks closjob or openjob from
 * jobOpenState. The refresh button posts to elitelist/refresh. Every request map holds only the
 * id. When the edit screen returns result 1, onActivityResult closes this screen too.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.test.PostJobDetailCallback;
import com.test.PostJobDetailPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.util.HashMap;
import java.util.Map;

public class PostJobDetailActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton, editButton;
    public CircularImage hrPhoto, logoPhoto;
    public TextView stateText, jobNameText, salaryText, cityText, experienceText,
            educationText, usernameText, companyAbbrText, companyNameText, personnelScaleText,
            industryText, addressText, jobDescriptionText, ujobNameText,failureCauseText;
    public String jobId;
    public Button openJobButton;
    /**
     * A value of 0 makes the open/close button send the close request; any other value sends the
     * open request.
     */
    public int jobOpenState;
    public LinearLayout companyLayout, positionDetailsLayout, companyDetailsLayout;
    public Button refreshButton;
    /**
     * One dialog serves the initial load and both button actions; each use resets its notice text
     * before showing it.
     */
    public LoadingDialog loadingDialog;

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
        return R.layout.activity_post_job_detail;
    }

    protected PostJobDetailPresenter newPresenter() {
        return new PostJobDetailPresenter(this);
    }

    protected PostJobDetailCallback buildModel() {
        return new PostJobDetailCallback(this);
    }

    @Override
    public void initView() {
        //状态
        stateText = findViewById(R.id.state);
        //失败原因
        failureCauseText = findViewById(R.id.failure_cause);
        // The failure-cause text starts hidden.
        failureCauseText.setVisibility(View.GONE);
        backButton = findViewById(R.id.fanhui);
        fixTitlePadding(findViewById(R.id.tit));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.show();
        // Here only outside taps are blocked; unlike the button paths, setCancelable(false) is not
        // called.
        loadingDialog.setCanceledOnTouchOutside(false);

        //拿到上一个页面传过过来的id
        try {
            Intent intent = getIntent();
            // jobId stays null if the extra is missing, and the request maps below then carry a
            // null id.
            jobId = intent.getStringExtra("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //招聘职位名
        jobNameText = (TextView) findViewById(R.id.job_name_tv);
        //薪资
        salaryText = (TextView) findViewById(R.id.money_tv);
        //城市
        cityText = (TextView) findViewById(R.id.city_tv);
        // 工作年限
        experienceText = (TextView) findViewById(R.id.experience_name_tv);
        //文化程度
        educationText = (TextView) findViewById(R.id.educational_name_tv);
        //hr的头像
        hrPhoto = (CircularImage) findViewById(R.id.hr_photo);
        //企业logo
        logoPhoto = (CircularImage) findViewById(R.id.logo_photo);
        //hr名字
        usernameText = (TextView) findViewById(R.id.username_tv);
        //公司简称
        companyAbbrText = (TextView) findViewById(R.id.company_abbreviation_name_tv);
        //职业
        ujobNameText = (TextView) findViewById(R.id.ujob_name_tv);
        //职位描述
        jobDescriptionText = (TextView) findViewById(R.id.job_description_tv);
        //公司名
        companyNameText = (TextView) findViewById(R.id.company_name_tv);
        //企业规模
        personnelScaleText = (TextView) findViewById(R.id.personnel_scale_name_tv);
        //行业
        industryText = (TextView) findViewById(R.id.industry_name_tv);
        //企业详细地址
        addressText = (TextView) findViewById(R.id.address_tv);
        //开工/结束
        openJobButton = (Button) findViewById(R.id.open_job_btn);
        //隐藏布局
        companyLayout = (LinearLayout) findViewById(R.id.company_ll);
        // The company section starts hidden.
        companyLayout.setVisibility(View.GONE);

        editButton = (ImageView) findViewById(R.id.iv_bianji);

        //查看职位详情
        positionDetailsLayout = (LinearLayout) findViewById(R.id.position_details_ll);
        //查看公司详情
        companyDetailsLayout = (LinearLayout) findViewById(R.id.company_details_ll);
        refreshButton = (Button) findViewById(R.id.initdatabtn);
    }

    @Override
    public void initData() {
        openJobButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        positionDetailsLayout.setOnClickListener(this);
        companyDetailsLayout.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> checkMap = new HashMap<>();
        // Relies on initView having set jobId first; otherwise the id sent is null.
        checkMap.put("id", jobId);
        ((PostJobDetailPresenter) presenter).request(checkMap, "api/v1/companypositionmanagement/companyjobdes");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.iv_bianji://编辑
                // The extras carry this job's id and the model's detail fields as they stand at
                // click time.
                Intent editJobesIntent = new Intent(PostJobDetailActivity.this,
                        PostJobesActivity.class);
                editJobesIntent.putExtra("id", jobId);
                editJobesIntent.putExtra("key", "2");
                editJobesIntent.putExtra("job_id", ((PostJobDetailCallback) model).jobId);
                editJobesIntent.putExtra("job_name", ((PostJobDetailCallback) model).jobName);
                editJobesIntent.putExtra("experience_id", ((PostJobDetailCallback) model).experienceId);
                editJobesIntent.putExtra("experience_name", ((PostJobDetailCallback) model).experienceName);
                editJobesIntent.putExtra("educational_id", ((PostJobDetailCallback) model).educationalId);
                editJobesIntent.putExtra("educational_name", ((PostJobDetailCallback) model).educationalName);
                editJobesIntent.putExtra("expected_city", ((PostJobDetailCallback) model).expectedCity);
                editJobesIntent.putExtra("expected_area", ((PostJobDetailCallback) model).expectedArea);
                editJobesIntent.putExtra("city_name", ((PostJobDetailCallback) model).cityName);
                editJobesIntent.putExtra("area_name", ((PostJobDetailCallback) model).areaName);
                editJobesIntent.putExtra("address", ((PostJobDetailCallback) model).address);
                editJobesIntent.putExtra("job_description", ((PostJobDetailCallback) model).jobDescription);
                editJobesIntent.putExtra("max", ((PostJobDetailCallback) model).maxSalary);
                editJobesIntent.putExtra("min", ((PostJobDetailCallback) model).minSalary);
                editJobesIntent.putExtra("post_type_id", ((PostJobDetailCallback) model).postTypeId);
                // Request code 1 is matched in onActivityResult below.
                startActivityForResult(editJobesIntent, 1);
                break;

            case R.id.company_details_ll://查看公司详情
                // The "key" extra here is the int 1, while the edit intent sends the string "2",
                // so each receiving screen must read the matching type.
                Intent details = new Intent(MyApplication.instance, CompanyDetailsActivity.class);
                details.putExtra("companyinformation_id", ((PostJobDetailCallback) model).companyId);
                details.putExtra("key", 1);
                startActivity(details);
                break;

            case R.id.open_job_btn://关闭/开启职位
                // The dialog is made fully non-cancelable so the user can't dismiss it while the
                // request runs.
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                // For example, jobOpenState 0 posts to closjob, while 1 or any other value posts
                // to openjob; both send only the id.
                if (jobOpenState == 0) {
                    HashMap<String, String> closeMap = new HashMap<>();
                    closeMap.put("id", jobId);
                    ((PostJobDetailPresenter) presenter).request(closeMap, "api/v1/companypositionmanagement/closjob");
                } else {
                    HashMap<String, String> openMap = new HashMap<>();
                    openMap.put("id", jobId);
                    ((PostJobDetailPresenter) presenter).request(openMap, "api/v1/companypositionmanagement/openjob");
                }
                break;

            case R.id.initdatabtn://刷新到菁英
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                // The refresh request also sends only the job id.
                HashMap<String, String> refreshMap = new HashMap<>();
                refreshMap.put("id", jobId);
                ((PostJobDetailPresenter) presenter).request(refreshMap, "api/v1/elitelist/refresh");
                break;
            default:
                break;
        }
    }

    //编辑页返回结果码1时关闭本页
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1, the request code used for the edit screen and a result code of 1
        // from it.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }
}
