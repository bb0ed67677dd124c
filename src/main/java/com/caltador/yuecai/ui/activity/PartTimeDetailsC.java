/*
 * Detail screen for one part-time entry, built on BaseActivity with a PartTimeDetailsCPresenter
 * and a PartTimeDetailsCModel. initView binds the views and reads the entry id from the intent,
 * initData attaches this class as the click listener, and loadData sends three presenter requests:
 * the entry details, then two rotationchart requests that differ only in position. A tap closes
 * the screen, hides one of two image blocks, or asks the server for the contact phone using the
 * entry id and the job name held by the model.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.PartTimeDetailsCModel;
import com.test.PartTimeDetailsCPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class PartTimeDetailsC extends BaseActivity implements View.OnClickListener {

    private ImageView leftBack;
    private String jobId;
    /**
     * These views are public, so they can be reached from outside this class.
     */
    public TextView name,stature,age,cityName,areaName,year,postName,sex,clickPhone, phone;
    public LinearLayout view1Layout, ivOneLayout;
    public TextView del;
    TextView delTwo;
    LinearLayout twoLayout;
    public ImageView ivOne, ivTwo;

    @Override
    public PartTimeDetailsCPresenter createPresenter() {
        return new PartTimeDetailsCPresenter(this);
    }

    @Override
    public PartTimeDetailsCModel createModel() {
        return new PartTimeDetailsCModel(this);
    }

    @Override
    public void initView() {
        // Fields are assigned here and used by initData, so initView must run first.
        fixTitlePadding(findViewById(R.id.ll_title));
        leftBack = (ImageView) findViewById(R.id.left_back);
        postName = (TextView) findViewById(R.id.tv_post_name);
        name = (TextView) findViewById(R.id.tv_name);
        sex = (TextView) findViewById(R.id.tv_sex);
        stature = (TextView) findViewById(R.id.tv_stature);
        age = (TextView) findViewById(R.id.tv_age);
        cityName = (TextView) findViewById(R.id.tv_city_name);
        areaName = (TextView) findViewById(R.id.tv_area_name);
        year = (TextView) findViewById(R.id.tv_year);
        view1Layout = (LinearLayout) findViewById(R.id.ll_view1);
        twoLayout = (LinearLayout) findViewById(R.id.ll_two);
        ivOneLayout = (LinearLayout) findViewById(R.id.ll_iv_one);
        delTwo = (TextView) findViewById(R.id.tv_del_two);
        del = (TextView) findViewById(R.id.tv_del);
        ivOne = (ImageView) findViewById(R.id.iv_one);
        ivTwo = (ImageView) findViewById(R.id.iv_two);
        clickPhone = (TextView) findViewById(R.id.tv_click_phone);
        phone = (TextView) findViewById(R.id.tv_phone);
        // On entry, the tap-to-view label is visible and the phone number is hidden.
        clickPhone.setVisibility(View.VISIBLE);
        phone.setVisibility(View.GONE);
        // Removes any children declared in the layout, so the container starts empty.
        view1Layout.removeAllViews();
        Intent intent = getIntent();
        // Null when the caller left out the "id" extra; HashMap accepts a null value, so loadData
        // still sends the request with a null id.
        jobId = intent.getStringExtra("id");
    }

    @Override
    public void initData() {
        leftBack.setOnClickListener(this);
        del.setOnClickListener(this);
        delTwo.setOnClickListener(this);
        clickPhone.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Asks for the details of the entry named by jobId.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", jobId);
        ((PartTimeDetailsCPresenter) presenter).request(map,"api/v1/elitelist/part_timedesc");
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("module", "1");
        map1.put("position", "0");
        // Read when loadData runs, so later changes to MyApplication.cityName are not picked up.
        map1.put("city_name", MyApplication.cityName);
        ((PartTimeDetailsCPresenter) presenter).request(map1,"api/v1/rotationchart/pc_indexrotationchart");
        // Same endpoint and parameters as map1 except position, "2" instead of "0", so two
        // separate requests go out.
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("module", "1");
        map2.put("position", "2");
        map2.put("city_name", MyApplication.cityName);
        ((PartTimeDetailsCPresenter) presenter).request(map2,"api/v1/rotationchart/pc_indexrotationchart");
    }

    @Override
    public int getLayoutId() {
        return R.layout.release_part_job_p;
    }

    @Override
    public void onClick(View view) {
        // One listener serves every clickable view, so the view id decides the action.
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_del_two:
                // Hides the second block together with its own delete label; nothing in this class
                // shows them again.
                twoLayout.setVisibility(View.GONE);
                delTwo.setVisibility(View.GONE);
                break;
            case R.id.tv_del:
                // Hides the first image, its delete label and the layout around them.
                ivOne.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                ivOneLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_click_phone:
                HashMap<String, String> map = new HashMap<>();
                map.put("id", jobId);
                // Read from the model when the tap happens, so it holds whatever the model has
                // stored by then, not a value captured in loadData.
                map.put("job_name", ((PartTimeDetailsCModel) model).jobName);
                ((PartTimeDetailsCPresenter) presenter).request(map,"api/v1/seeinfo/zseephone");
                break;
        }
    }
}
