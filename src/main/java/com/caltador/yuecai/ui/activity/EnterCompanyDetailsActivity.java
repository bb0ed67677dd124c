/*
 * Shows a company's profile. initView binds the views and fills the name, staff scale and industry
 * straight from the launching Intent. It then hides the scroll content and requests the full
 * enterprise information for companyinformation_id through EnterCompanyDetailsPresenter, so
 * loadData has nothing left to do. Tapping the introduction toggle switches between a five-line
 * view and an expanded view, and the flag field remembers which one is showing.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.test.EnterCompanyDetailsPresenter;
import com.test.EnterpriseDetailCallback;
import com.test.LoadingDialog;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

/**
 * 单位简介
 */
public class EnterCompanyDetailsActivity extends BaseActivity implements View.OnClickListener {
    public ScrollView scrollView;
    public TextView companyNameTv;
    public TextView peopleCountTv;
    public TextView jobTv;
    public TextView urlTv;
    public TextView officeTimeTv;
    public TextView restTimeTv;
    public TextView overTimeTv;
    public TextView introTv;
    public TextView nameTv;
    public TextView legalRepTv;
    public TextView creditCodeTv;
    public TextView establishTimeTv;
    public TextView capitalTv;
    public TextView scopeTv;
    public TextView addressTv;
    public LoadingDialog loadingDialog;

    public ImageView backImage;
    public TextView expandTv;
    public ImageView expandImage;
    private boolean flag = false;   //简介的展开收起字段是否为展开状态，默认为否,即未展开
    public String companyId;





    @Override
    public EnterpriseDetailCallback createModel() { return new EnterpriseDetailCallback(this); }

    @Override
    public EnterCompanyDetailsPresenter createPresenter() {
        return new EnterCompanyDetailsPresenter(this);
    }

    @Override
    public void initView() {
        // The dialog is created and configured but not shown here. Once shown, outside taps will
        // not cancel it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The content starts GONE, so at first only the title bar is visible.
        scrollView.setVisibility(View.GONE);
        backImage = (ImageView) findViewById(R.id.fanhui);
        fixTitlePadding(findViewById(R.id.tit));
        companyNameTv = (TextView) findViewById(R.id.company_name);
        peopleCountTv=(TextView)findViewById(R.id.people_mun);
        jobTv=(TextView)findViewById(R.id.company_job);
        officeTimeTv=(TextView)findViewById(R.id.office_time);
        overTimeTv=(TextView)findViewById(R.id.over_time);
        restTimeTv=(TextView)findViewById(R.id.rest_time);
        urlTv=(TextView)findViewById(R.id.url);
        expandImage=(ImageView)findViewById(R.id.zhankaiimg);//收起、展开图标
        expandTv=(TextView)findViewById(R.id.showcontent);//收起、展开字段
        introTv=(TextView)findViewById(R.id.introduction_particulars);
        nameTv=(TextView)findViewById(R.id.name);
        legalRepTv=(TextView)findViewById(R.id.legal_representative);
        creditCodeTv=(TextView)findViewById(R.id.credit_code);
        establishTimeTv=(TextView)findViewById(R.id.establish_time);
        capitalTv=(TextView)findViewById(R.id.registered_capital);
        scopeTv=(TextView)findViewById(R.id.business_scope);
        addressTv=(TextView)findViewById(R.id.address);


        // If reading the extras fails, companyId stays null, and that null is still put into the
        // request map below.
        try {
            Intent intent=getIntent();
            // A missing extra yields 0, so the request is then sent with companyinformation_id
            // "0". The id is turned into a string because the request parameters form a String
            // map.
            companyId = String.valueOf(intent.getIntExtra("companyinformation_id", 0));
            companyNameTv.setText(intent.getStringExtra("company_name"));
            peopleCountTv.setText(intent.getStringExtra("personnel_scale_name"));
            jobTv.setText(intent.getStringExtra("industry_name"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent from initView, after companyId is set, instead of from loadData.
        HashMap<String, String> map = new HashMap<>();
        map.put("companyinformation_id", companyId);
        ((EnterCompanyDetailsPresenter) presenter).request(map, "api/v1/joblist/enterpriseinformation");
    }



    @Override
    public void initData() {
        backImage.setOnClickListener(this);
        expandTv.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_entercompanydetails;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            case R.id.showcontent:
                // When expanded, the introduction collapses to 5 lines with the "查看详情" label and
                // the jiantou12 icon. When collapsed, it allows up to 1000 lines with the label
                // "收起" and the jiantou11 icon.
                if (flag==true){
                    flag=false;
                    introTv.setMaxLines(5);
                    expandTv.setText("查看详情");
                    expandImage.setBackgroundResource(R.mipmap.jiantou12);
                }else {
                    flag=true;
                    introTv.setMaxLines(1000);
                    expandTv.setText("收起");
                    expandImage.setBackgroundResource(R.mipmap.jiantou11);
                }
                break;
        }
    }
}
