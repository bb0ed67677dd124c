/*
 * Displays a company profile. initView shows a loading dialog, hides the scroll view, reads the
 * company id and a display flag from the intent, and right away requests
 * "api/v1/joblist/enterpriseinformation" through CompanyDetailsPresenter. The views are public
 * fields, and this class never makes the scroll view visible again. onClick handles back, opens
 * the comment list and the position list for company_id, and toggles the introduction between five
 * lines and its full length. The position list also receives the company name read from the
 * CompanyDetailPresenter model.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.CompanyDetailPresenter;
import com.test.CompanyDetailsPresenter;
import com.test.LoadingDialog;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

/**
 * <pre>
 *     Shows the details of a company
 * </pre>
 */
public class CompanyDetailsActivity extends BaseActivity implements View.OnClickListener{

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public BaseModel createModel() {
        // The model is a CompanyDetailPresenter, which onClick casts to read companyName.
        return buildPresenter2();
    }

    protected CompanyDetailsPresenter buildPresenter() {
        return new CompanyDetailsPresenter(this);
    }

    protected CompanyDetailPresenter buildPresenter2() {
        return new CompanyDetailPresenter(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_companydetailsactivity;
    }
    /**
     * Left empty because the request is already sent from initView.
     */
    @Override
    public void loadData() {

    }
    /**
     * Never assigned in this class. onClick passes it as a string to both the comment and the
     * position screens, so it stays 0 unless set from outside.
     */
    public int company_id;

    public TextView business_scope_one;

    public LoadingDialog loadingDialog;

    public ScrollView scrollView;

    private TextView tv_more;

    private TextView tv_pinglun;

    public ImageView fanhui;

    public ImageView zhankaiimg;

    public TextView showcontent;

    public TextView company_name;

    public TextView people_mun;

    public TextView company_job;

    public TextView office_time;

    public TextView rest_time;

    public TextView over_time;

    public TextView introduction_particulars;

    public TextView url;

    public TextView name;

    public TextView legal_representative;

    public TextView credit_code;

    public TextView establish_time;

    public TextView registered_capital;

    public TextView business_scope;

    public TextView address;

    public String companyinformation_id;

    /**
     * false while the introduction is limited to five lines; the showcontent click flips it.
     */
    private boolean state=false;


    @Override
    public void initView() {
        business_scope_one=findViewById(R.id.business_scope_one);
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        scrollView=findViewById(R.id.scrollView);
        // The content stays hidden behind the loading dialog.
        scrollView.setVisibility(View.GONE);
        fanhui=findViewById(R.id.fanhui);
        fixTitlePadding(findViewById(R.id.tit));
        company_name=findViewById(R.id.company_name);
        people_mun=findViewById(R.id.people_mun);
        company_job=findViewById(R.id.company_job);
        office_time=findViewById(R.id.office_time);
        over_time=findViewById(R.id.over_time);
        rest_time=findViewById(R.id.rest_time);
        url=findViewById(R.id.url);
        zhankaiimg=findViewById(R.id.zhankaiimg);
        showcontent=findViewById(R.id.showcontent);
        introduction_particulars=findViewById(R.id.introduction_particulars);
        name=findViewById(R.id.name);
        legal_representative=findViewById(R.id.legal_representative);
        credit_code=findViewById(R.id.credit_code);
        establish_time=findViewById(R.id.establish_time);
        registered_capital=findViewById(R.id.registered_capital);
        business_scope=findViewById(R.id.business_scope);
        address=findViewById(R.id.address);
        tv_more=findViewById(R.id.tv_more);
        tv_pinglun=findViewById(R.id.tv_pinglun);
        try {
            Intent intent=getIntent();
            // A missing extra gives 0, so the request then carries "0" as the id. If reading the
            // intent throws, the id stays null and is put into the params as null.
            companyinformation_id =String.valueOf(intent.getIntExtra("companyinformation_id",0));
            //key == 1 hides the positions and comments entries
            int key = intent.getIntExtra("key", 0);
            if(key==1){
                tv_more.setVisibility(View.GONE);
                tv_pinglun.setVisibility(View.GONE);
            }else {
                tv_more.setVisibility(View.VISIBLE);
                tv_pinglun.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The request goes out from initView, before initData has attached any click listeners.
        HashMap<String, String> params = new HashMap<>();
        params.put("companyinformation_id", companyinformation_id);
        ((CompanyDetailsPresenter)presenter).request(params,"api/v1/joblist/enterpriseinformation");




    }

    @Override
    public void initData() {
        fanhui.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        showcontent.setOnClickListener(this);
        tv_pinglun.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //Return
            case R.id.fanhui:
                finish();
                break;
            case R.id.tv_pinglun:
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("u_id",  String.valueOf(company_id));
                // Key 1 is passed to the comment list along with the company id.
                intent.putExtra("key",1);
                startActivity(intent);
                break;
            case R.id.tv_more:
                Intent intent1 = new Intent(this, CompanyPositionActivity.class);
                intent1.putExtra("company_id", String.valueOf(company_id));
                intent1.putExtra("company_name",  ((CompanyDetailPresenter) model).companyName);
                startActivity(intent1);
                break;
            case R.id.showcontent:
               // On the first tap, state is false, so it becomes true, the limit rises to 1000
               // lines and the label switches to collapse. The next tap returns to 5 lines and the
               // view-details label.
               if(state){
                   state=false;
                   introduction_particulars.setMaxLines(5);
                   showcontent.setText("查看详情");
                   zhankaiimg.setBackgroundResource(R.mipmap.jiantou12);
               }else {
                   state=true;
                   introduction_particulars.setMaxLines(1000);
                   showcontent.setText("收起");
                   zhankaiimg.setBackgroundResource(R.mipmap.jiantou11);
               }
               break;
            default:
                break;
        }

    }


}
