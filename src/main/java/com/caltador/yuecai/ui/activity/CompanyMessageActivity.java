/*
 * Collects a company's details, namely full name, short name, credit code, phone, industry and
 * staff scale, and submits them. Five rows each open an input screen with startActivityForResult.
 * onActivityResult copies the returned extra into a field and its TextView, and accepts a reply
 * only when its result code equals the request code. The staff-scale row opens an OptionsPicker
 * fed with scaleOptions instead. The next button checks six fields in turn, shows a non-cancelable
 * loading dialog and passes the values to the presenter's request.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.CompanyMessageCallback;
import com.test.CompanyMessagePresenter;
import com.test.LoadingDialog;
import com.test.OptionsPicker;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.CallActivity;
import com.caltador.yuecai.ui.inputactivity.IndustryActivity;
import com.caltador.yuecai.ui.inputactivity.InputCompanyCreditNumActivity;
import com.caltador.yuecai.ui.inputactivity.InputCompanyNameActivity;
import com.caltador.yuecai.ui.inputactivity.InputCompanySimpleNameActivity;

import java.util.ArrayList;
import java.util.HashMap;

/*完善企业信息*/

public class CompanyMessageActivity extends BaseActivity implements View.OnClickListener {

    ImageView backButton;
    private LinearLayout peopleLayout;
    private LinearLayout creditLayout;
    private LinearLayout nameLayout;
    private LinearLayout simpleNameLayout;
    public TextView peopleText;
    private Button nextButton;
    public TextView mineNameText;
    TextView companyNameText;
    TextView simpleNameText;
    TextView creditText;
    private LinearLayout industryLayout;
    public TextView industryText;

    private LinearLayout phoneLayout;
    public TextView phoneText;

    /*公司全称*/
    String companyName;
    /*公司简称*/
    String simpleName;
    /*统一信用代码*/
    String creditCode;
    /*公司人员规模*/
    public String scaleId;
    /*行业类型id*/
    public  String industryId;
    /*联系电话*/
    String phone;
    /*人员规模数据*/
    public ArrayList<String> scaleOptions = new ArrayList<>();
    /*人员规模选择器*/
    public OptionsPicker pickerView;
    /*加载框*/
    public LoadingDialog loadingDialog;

    /**
     * Delegates to the protected newPresenter. onClick later casts presenter back to
     * CompanyMessagePresenter to submit.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The model is the CompanyMessageCallback from newModel; initData casts it back to call
     * showScalePicker.
     */
    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected CompanyMessagePresenter newPresenter() {
        return new CompanyMessagePresenter(this);
    }

    protected CompanyMessageCallback newModel() {
        return new CompanyMessageCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_message;
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.fanhui);

        // Built once for submitting. setCancelable(false) and no outside-touch cancel keep the
        // user from closing it, and no code in this class dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("提交中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        View titleView = findViewById(R.id.company_message_ll);
        fixTitlePadding(titleView);
        peopleLayout = (LinearLayout) findViewById(R.id.company_people_ll);
        creditLayout = (LinearLayout) findViewById(R.id.company_credit_ll);
        nameLayout = (LinearLayout) findViewById(R.id.company_name);
        simpleNameLayout = (LinearLayout) findViewById(R.id.company_simple_name);
        peopleText = (TextView) findViewById(R.id.company_people_tv);
        nextButton = (Button) findViewById(R.id.company_btn_next);
        mineNameText = (TextView) findViewById(R.id.company_mine_name_tv);
        companyNameText = (TextView) findViewById(R.id.company_name_tv);
        simpleNameText = (TextView) findViewById(R.id.simple_name_tv);
        creditText = (TextView) findViewById(R.id.company_credit_tv);
        industryLayout = (LinearLayout) findViewById(R.id.industry_ll);
        industryText = (TextView) findViewById(R.id.industry_tv);
        phoneLayout = (LinearLayout) findViewById(R.id.company_phone);
        phoneText = (TextView) findViewById(R.id.phone_tv);
    }

    @Override
    public void initData() {
        // Six scale labels in display order. The people-row click hands this list to the picker as
        // its only column.
        scaleOptions.add("0-20人");
        scaleOptions.add("20-99人");
        scaleOptions.add("100-499人");
        scaleOptions.add("500-999人");
        scaleOptions.add("1000-9999人");
        scaleOptions.add("10000人以上");

        ((CompanyMessageCallback) model).showScalePicker();

        // Listeners are attached after the six labels are added, so a people-row click always sees
        // the full list.
        peopleLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        creditLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        simpleNameLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Intentionally empty: the form starts blank and nothing is fetched.
     */
    @Override
    public void loadData() {
    }

    /**
     * Request codes are 1 full name, 2 short name, 3 credit code, 4 industry and 5 phone;
     * onActivityResult maps replies back by these same numbers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;

            case R.id.company_name:
                Intent intent_name = new Intent(this, InputCompanyNameActivity.class);
                // The editor is prefilled only when a value exists. The phone and industry rows
                // below pass their values even when null.
                if (companyName != null) {
                    intent_name.putExtra("companyname", companyName);
                }
                startActivityForResult(intent_name, 1);
                break;

            case R.id.company_simple_name:
                Intent intent_simple_name = new Intent(this, InputCompanySimpleNameActivity.class);
                if (simpleName != null) {
                    intent_simple_name.putExtra("simplename", simpleName);
                }
                startActivityForResult(intent_simple_name, 2);
                break;

            case R.id.company_phone:
                Intent intent_phone = new Intent(this, CallActivity.class);
                intent_phone.putExtra("call", phone);
                startActivityForResult(intent_phone, 5);
                break;

            case R.id.industry_ll:
                Intent intent_industry = new Intent(this, IndustryActivity.class);
                intent_industry.putExtra("industry_id", industryId);
                startActivityForResult(intent_industry, 4);
                break;

            case R.id.company_people_ll:
                // Resets the picker to the scale labels, with no second or third column, each time
                // before showing it. This case itself stores no scaleId.
                pickerView.setNPicker(scaleOptions, null, null);
                pickerView.show();
                break;

            case R.id.company_credit_ll:
                Intent intent_credit = new Intent(this, InputCompanyCreditNumActivity.class);
                if (creditCode != null) {
                    intent_credit.putExtra("creditname", creditCode);
                }
                startActivityForResult(intent_credit, 3);
                break;

            case R.id.company_btn_next:
                // Checks run in a fixed order and stop at the first null or empty field, so only
                // one toast appears per tap. With a full name set but no short name, only the
                // short-name toast shows and nothing is sent.
                if (companyName == null || companyName.equals("")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "公司全称不能为空", 1000);
                    return;
                }
                if (simpleName == null || simpleName.equals("")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "公司简称不能为空", 1000);
                    return;
                }
                if (phone == null || phone.equals("")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "公司联系方式不能为空", 1000);
                    return;
                }
                if (industryId == null || industryId.equals("")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "行业类型不能为空", 1000);
                    return;
                }
                if (scaleId == null || scaleId.equals("")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "人员规模不能为空", 1000);
                    return;
                }
                if (creditCode == null || creditCode.equals("")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "统一信用代码不能为空", 1000);
                    return;
                }
                // The dialog appears only after every check passes, so a failed check never leaves
                // it on screen.
                loadingDialog.show();
                // Keys are the endpoint's field names. All six values are non-empty at this point
                // because of the checks above.
                HashMap<String, String> params = new HashMap<>();
                params.put("company_name", companyName);
                params.put("company_abbreviation_name", simpleName);
                params.put("credit_code", creditCode);
                params.put("call", phone);
                params.put("personnel_scale_id", scaleId);
                params.put("industry_id", industryId);

                ((CompanyMessagePresenter) presenter).request(params, "api/v1/companyinformation/addcompanyinformation");

                break;
        }
    }

    /**
     * Each branch needs the result code to equal the request code, so the name screen must return
     * result code 1. A cancel, with result code 0, matches no branch and leaves every field
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 & resultCode == 1) {
            companyName = data.getStringExtra("companyname");
            companyNameText.setText(companyName);
        } else if (requestCode == 2 && resultCode == 2) {
            simpleName = data.getStringExtra("simplename");
            simpleNameText.setText(simpleName);
        } else if (requestCode == 3 && resultCode == 3) {
            creditCode = data.getStringExtra("creditname");
            creditText.setText(creditCode);
        } else if (requestCode == 4 && resultCode == 4) {
            // The industry screen returns only an id, so the label just marks that a choice was
            // made, and the id is what gets submitted.
            industryId = data.getStringExtra("id");
            industryText.setText("已选择");
        } else if (requestCode == 5 && resultCode == 5) {
            phone = data.getStringExtra("call");
            phoneText.setText(phone);
        }
    }
}
