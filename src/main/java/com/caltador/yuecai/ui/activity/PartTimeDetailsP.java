/*
 * Detail screen for one part-time job, built on BaseActivity with a PartTimeDetailsPPresenter and
 * a PartTimeDetailsPModel. initView binds many public views and reads the job id from the intent,
 * initData attaches click handling, and loadData asks for the job details once. A phone tap asks
 * the server for the contact number. The apply button stores a payment source on the application
 * object and opens MoneyToPayActivity with price and job data from the model, and this screen
 * closes itself only when that screen returns result code 100.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.PartTimeDetailsPModel;
import com.test.PartTimeDetailsPPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class PartTimeDetailsP extends BaseActivity implements View.OnClickListener {

    private ImageView leftBack;
    private String jobId;
    public View view1,view2,view3;
    /**
     * These views are public, so they can be reached from outside this class.
     */
    public TextView jobName,sex,numberPeople,startHeight,cityName,areaName,year,
            endHeight,startAge,endAge,price,address,principal,phone,clickPhone,remarks,
            gatherCity,gatherArea,gatherAddress,gatherYear,interfaceOne,interfaceTwo,tv4,tv6;
    private Button applyButton;
    public RelativeLayout rrLayout2;
    public LinearLayout view1Layout;

    @Override
    public PartTimeDetailsPPresenter createPresenter() {
        return new PartTimeDetailsPPresenter(this);
    }

    @Override
    public PartTimeDetailsPModel createModel() {
        return new PartTimeDetailsPModel(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.ll_title));
        leftBack = (ImageView) findViewById(R.id.left_back);
        jobName = (TextView) findViewById(R.id.tv_job_name);
        sex = (TextView) findViewById(R.id.tv_sex);
        numberPeople = (TextView) findViewById(R.id.tv_number_people);
        startHeight = (TextView) findViewById(R.id.tv_sheight);
        cityName = (TextView) findViewById(R.id.tv_city_name);
        areaName = (TextView) findViewById(R.id.tv_area_name);
        year = (TextView) findViewById(R.id.tv_year);
        endHeight = (TextView) findViewById(R.id.tv_eheight);
        startAge = (TextView) findViewById(R.id.tv_sage);
        endAge = (TextView) findViewById(R.id.tv_eage);
        price = (TextView) findViewById(R.id.tv_price);
        address = (TextView) findViewById(R.id.tv_address);
        principal = (TextView) findViewById(R.id.tv_principal);
        phone = (TextView) findViewById(R.id.tv_phone);
        clickPhone = (TextView) findViewById(R.id.tv_click_phone);
        // On entry, the tap-to-view label is shown and the number stays hidden.
        clickPhone.setVisibility(View.VISIBLE);
        phone.setVisibility(View.GONE);
        remarks = (TextView) findViewById(R.id.tv_remarks);
        gatherCity = (TextView) findViewById(R.id.tv_gather_city);
        gatherArea = (TextView) findViewById(R.id.tv_gatherarea);
        gatherAddress = (TextView) findViewById(R.id.tv_gatheraddress);
        gatherYear = (TextView) findViewById(R.id.tv_gatheryear);
        interfaceOne = (TextView) findViewById(R.id.tv_interface1);
        interfaceTwo = (TextView) findViewById(R.id.tv_interface2);
        applyButton = (Button) findViewById(R.id.btn_apply);
        view3 = findViewById(R.id.view_3);
        rrLayout2 = (RelativeLayout) findViewById(R.id.rr_2);
        view1 = findViewById(R.id.view_1);
        tv4 = (TextView) findViewById(R.id.tv_4);
        view2 = findViewById(R.id.view_2);
        tv6 = (TextView) findViewById(R.id.tv_6);
        view1Layout = (LinearLayout) findViewById(R.id.ll_view1);
        // Empties the container of any children from the layout before anything else is added.
        view1Layout.removeAllViews();
        Intent intent = getIntent();
        // Null if the "id" extra is missing, and then sent as a null value in both the details
        // request and the phone request.
        jobId = intent.getStringExtra("id");
    }

    @Override
    public void initData() {
        leftBack.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        clickPhone.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", jobId);
        ((PartTimeDetailsPPresenter) presenter).request(map,"api/v1/joblist/parttimedetails");
    }

    @Override
    public int getLayoutId() {
        return R.layout.release_part_job_c;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_click_phone:
                HashMap<String, String> map = new HashMap<>();
                map.put("id", jobId);
                // Taken from the model when the tap happens, not from the intent.
                map.put("job_name", ((PartTimeDetailsPModel) model).jobName);
                ((PartTimeDetailsPPresenter) presenter).request(map,"api/v1/seeinfo/jseephone");
                break;
            case R.id.btn_apply:
                // Shared field on the application instance, set before startActivityForResult so
                // it already holds "1" when the payment screen is created.
                MyApplication.instance.paySource = "1";
                Intent intent = new Intent(PartTimeDetailsP.this, MoneyToPayActivity.class);
                // price and bond both carry the same model price, and recruiters_job_id uses the
                // model's jobId, not the jobId field read from the intent.
                intent.putExtra("price", ((PartTimeDetailsPModel) model).price);
                intent.putExtra("good_type","4");
                intent.putExtra("recruiters_job_id",((PartTimeDetailsPModel) model).jobId);
                intent.putExtra("job_name", ((PartTimeDetailsPModel) model).jobName);
                intent.putExtra("bond", ((PartTimeDetailsPModel) model).price);
                // Request code 100 is what onActivityResult checks to recognise this launch.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100: a payment screen that finishes with result 100 closes this one
        // too, while leaving it with any other result, such as RESULT_CANCELED (0), keeps this
        // screen open.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }
}
