/*
 * Shows the company profile page and opens the editor for it. The presenter and model come from
 * the overridable newPresenter/newModel factories, and loadData asks the presenter for the
 * company-info endpoint with an empty parameter map. initView shows a loading dialog that touching
 * outside cannot dismiss, then binds the display views as public fields. The save button opens
 * CompanyInformationSetActivity under request code 1 and passes along the personnel scale, logo
 * and url values held on the model. Any result for request code 1 reruns loadData, so the page is
 * fetched again after every visit to the editor.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.CompanyInformationPresenter2;
import com.test.CompanyInformationPresenter;
import com.test.LoadingDialog;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.util.HashMap;

public class CompanyInformationActivity extends BaseActivity implements View.OnClickListener{

    public TextView industryText;
    public TextView peopleText;
    public TextView urlText;
    public TextView companyNameText;
    public TextView abbreviationNameText;
    public LinearLayout companyLayout;
    public CircularImage logoImage;
    public LoadingDialog loadingDialog;
    public TextView sureButton;
    public ImageView backButton;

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
        // The select endpoint takes no parameters, so the map is sent empty.
        HashMap<String, String> map = new HashMap<>();
        ((CompanyInformationPresenter) presenter).request(map, "api/v1/companyhomepage/selectcompanyinfo"); //公司主页 -----公司信息
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_phone_ll)); //标题

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // Called after show(), so the flag applies to the dialog already on screen: taps outside
        // it cannot cancel it.
        loadingDialog.setCanceledOnTouchOutside(false);

        backButton = (ImageView) findViewById(R.id.input_phone_back); //返回按钮
        logoImage = (CircularImage) findViewById(R.id.iv_company_logo);//logo
        companyNameText = (TextView) findViewById(R.id.company_name_tv); //公司全称
        abbreviationNameText = (TextView) findViewById(R.id.company_abbreviation_name_tv); //公司简称
        industryText = (TextView) findViewById(R.id.hangye_tv); //所属行业
        peopleText = (TextView) findViewById(R.id.people_tv);   //公司人数
        companyLayout = (LinearLayout) findViewById(R.id.ll_company);
        urlText = (TextView) findViewById(R.id.url_tv);  //网址
        sureButton = (TextView) findViewById(R.id.company_msg_sure); //保存设置
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_phone_back:
                finish();
                break;
            case R.id.company_msg_sure:
                Intent intent1 = new Intent(CompanyInformationActivity.this, CompanyInformationSetActivity.class);
                // Scale name and id travel as a pair but only the name is checked, so a non-null
                // name with a null id still sends both extras; a null name sends neither.
                if (((CompanyInformationPresenter2) model).personnelScaleName != null) {
                    intent1.putExtra("personnel_scale_name", ((CompanyInformationPresenter2) model).personnelScaleName);
                    intent1.putExtra("personnel_scale_id", ((CompanyInformationPresenter2) model).personnelScaleId);
                }
                // Each extra is added only when its value exists, so on the editor side
                // getStringExtra returns null for anything the model did not hold.
                if (((CompanyInformationPresenter2) model).logo !=null ){
                    intent1.putExtra("logo", ((CompanyInformationPresenter2) model).logo);
                }
                if (((CompanyInformationPresenter2) model).url != null ) {
                    intent1.putExtra("url", ((CompanyInformationPresenter2) model).url);
                }

                // Request code 1 must match the check in onActivityResult, or returning from the
                // editor would not refresh this page.
                startActivityForResult(intent1,1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so leaving the editor with the back button also triggers a
        // reload.
        if (requestCode == 1) {
            //刷新数据
            loadData();

        }
    }

    /**
     * Protected factories let a subclass substitute its own presenter or model while
     * createPresenter/createModel stay unchanged.
     */
    protected CompanyInformationPresenter newPresenter() {
        return new CompanyInformationPresenter(this);
    }

    protected CompanyInformationPresenter2 newModel() {
        return new CompanyInformationPresenter2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_information;
    }

}
