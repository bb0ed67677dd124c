/*
 * Collects one education entry (school, major, degree, start and end month, and school activities)
 * and submits it to the server. School, major and activity text come back from child screens
 * through onActivityResult. The degree and the two months are chosen in option pickers that the
 * model sets up in loadData, after the lists are filled there. On save, the two month labels are
 * turned into timestamps by MonthTimestampUtil, the fields are checked in a fixed order, and the
 * parameters go to the presenter's request.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.AddsEduExperCallback;
import com.test.AddsEduExperPresenter;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.test.MonthTimestampUtil;
import com.test.ToastUtil;
import com.test.OptionsPicker;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.MajorActivity;
import com.caltador.yuecai.ui.inputactivity.SchoolActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AddsEduExperActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backButton;
    private RelativeLayout schoolLayout;//移动到学校页面
    private RelativeLayout majorLayout;//移动到专业页面
    private RelativeLayout educationLayout;//点击出现学历的选择框弹出
    private RelativeLayout inSchoolLayout;//移动到校内经历页面
    private RelativeLayout beginTimeLayout;
    private RelativeLayout endTimeLayout;

    private TextView schoolView;
    private TextView majorView;
    public TextView educationView;
    public TextView associationView;//校内经历
    public TextView beginTimeView;
    public TextView endTimeView;
    public TextView saveButton;

    public String schoolName;
    public String majorName;
    /**
     * Filled from the "city_id" extra that the major screen returns.
     */
    public String majorId;//专业id
    public String educationId;
    public String associationActivity;
    public ArrayList<String> educationList = new ArrayList<>();
    /**
     * Filled in loadData with 49 years counting down from the current one. Unlike endYears, it has
     * no "至今" entry.
     */
    public ArrayList<String> beginYears= new ArrayList<>();//开始时间年份后的值
    /**
     * Holds the same years as beginYears with "至今" first, so it has 50 entries and every year sits
     * one index later.
     */
    public ArrayList<String> endYears= new ArrayList<>();//结束时间年份后的值
    public ArrayList<String> months= new ArrayList<>();//月份后的值
    private Calendar calendar = Calendar.getInstance();
    /**
     * None of the three pickers is assigned in this class, yet onClick uses them directly, so they
     * must be set before the degree or date rows are tapped.
     */
    public OptionsPicker educationPicker;
    public OptionsPicker beginTimePicker;
    public OptionsPicker endTimePicker;
    public LoadingDialog progressDialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected AddsEduExperPresenter newPresenter(){
        return new AddsEduExperPresenter(this);
    }

    protected AddsEduExperCallback buildModel(){
        return new AddsEduExperCallback(this);
    }


    @Override
    public void initView() {

        fixTitlePadding(findViewById(R.id.job_title));
        backButton = (ImageView) findViewById(R.id.im_fanhui);
        schoolLayout = (RelativeLayout) findViewById(R.id.rr_school);//移动到学校页面
        majorLayout = (RelativeLayout) findViewById(R.id.rr_profession);//移动到专业页面
        educationLayout = (RelativeLayout) findViewById(R.id.rr_education);//点击出现学历的选择框弹出
        beginTimeLayout = (RelativeLayout) findViewById(R.id.rr_begintime);//点击出现开始时间出现选择框
        endTimeLayout = (RelativeLayout) findViewById(R.id.rr_endtime);//点击出现结束时间出现选择框
        beginTimeView = (TextView) findViewById(R.id.tv_begintime);
        endTimeView = (TextView) findViewById(R.id.tv_endtime);
        inSchoolLayout= (RelativeLayout) findViewById(R.id.in_school);
        schoolView= (TextView)findViewById(R.id.tv_school);
        majorView = (TextView)findViewById(R.id.tv_profession);
        educationView = (TextView)findViewById(R.id.tv_education);
        associationView = (TextView)findViewById(R.id.in_school_exp);//校内经历的结果
        saveButton = (TextView) findViewById(R.id.save);
        progressDialog = new LoadingDialog(this);
        progressDialog.setNotice("请求中...");
        // Neither the back key nor a tap outside it closes this dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void initData() {
        // All eight click targets share onClick, which tells them apart by view id.
        schoolLayout.setOnClickListener(this);
        majorLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        inSchoolLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        beginTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);


    }

    @Override
    public void loadData() {
        //传递给学历选择器的值
        educationList.add("初中及以下");
        educationList.add("中专/中技");
        educationList.add("高中");
        educationList.add("大专");
        educationList.add("本科");
        educationList.add("硕士");
        educationList.add("博士");
        //传递结束时间后的"至今"
        endYears.add("至今");
        // Example: if the current year is Y, both lists get Y, Y-1, …, Y-48, and endYears keeps
        // its leading "至今". The model's picker set-up calls run only after every list is filled.
        int year = calendar.get(Calendar.YEAR);
        for (int i = 0; i < 49; i++) {
            beginYears.add(String.valueOf(year));
            endYears.add(String.valueOf(year) );
           year--;
        }
        // Month labels are "1" to "12", with no leading zero.
        int month = 1;
        for (int i = 0; i < 12; i++) {
            months.add(String.valueOf(month));
            month++;
        }

        ((AddsEduExperCallback)model).initDegreePicker();
        ((AddsEduExperCallback)model).initStartTimePicker();
        ((AddsEduExperCallback)model).initEndTimePicker();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.im_fanhui:
                finish();
                break;
            case R.id.save:
                // Both labels are converted before any check runs, and the date check later parses
                // the converted values with Double.valueOf.
                String btime=beginTimeView.getText().toString().trim();
                String etime=endTimeView.getText().toString().trim();
                //注意： 服务器传递的值不是格式"年-月" 而是时间戳
                btime=MonthTimestampUtil.toTimestamp(btime);
                etime=MonthTimestampUtil.toTimestamp(etime);
                // Checks run in this order and stop at the first failure with a toast: school,
                // major, degree, date order, then school activities. Equal start and end pass,
                // because only an end earlier than the start is rejected.
                if(schoolName==null||schoolName.equals("")){
                    ToastUtil.showToastForDuration(AddsEduExperActivity.this,"请选择学校",1000);
                  return;
                }else if(majorName==null||majorName.equals("")){
                    ToastUtil.showToastForDuration(AddsEduExperActivity.this,"请选择专业",1000);
                    return;
                }else if (educationId==null||educationId.equals("")){
                    ToastUtil.showToastForDuration(AddsEduExperActivity.this,"请选择学历",1000);
                    return;
                }else if (Double.valueOf(etime)<Double.valueOf(btime)) {
                    ToastUtil.showToastForDuration(AddsEduExperActivity.this, "结束时间不能小于开始时间", 1000);
                    return;
                }else if(associationActivity==null||associationActivity.equals("")){
                    ToastUtil.showToastForDuration(AddsEduExperActivity.this,"请输入在校经历",1000);
                    return;
                }

                // Reached only when every check passes; start_time and end_time carry the
                // converted values, not the picker labels.
                HashMap<String, String> params = new HashMap<>();
                params.put("school_name", schoolName);
                params.put("major_name",majorName);
                params.put("education_id", educationId);
                params.put("start_time", btime);
                params.put("end_time", etime);
                params.put("association_activity", associationActivity);
                ((AddsEduExperPresenter)presenter).request(params," api/v1/myresume/add_educationalexperience");
                break;
            case R.id.rr_school://选择学校
                // The school and major screens both use request code 1, and onActivityResult tells
                // them apart by result code 3003 versus 6006.
                Intent it = new Intent(this,SchoolActivity.class);
                startActivityForResult(it,1);
                break;
            case R.id.rr_profession://选择专业
                Intent itt = new Intent(this,MajorActivity.class);
                startActivityForResult(itt,1);
                break;
            case R.id.rr_education://选择学历
                // The list is handed to the picker on every tap, and only the first column is
                // filled for the degree.
                educationPicker.setNPicker(educationList,null,null);
                educationPicker.show();
                break;
            case R.id.rr_begintime://选择开始时间
                // The begin picker gets year and month columns with no "至今". The end picker below
                // uses endYears, so its first year option is "至今".
                beginTimePicker.setNPicker(beginYears,months,null);
                beginTimePicker.show();
                break;
            case R.id.rr_endtime://选择结束时间,默认至今
                endTimePicker.setNPicker(endYears,months,null);
                endTimePicker.show();
                break;
            case R.id.in_school://选择校内经历
                 Intent ite=new Intent(this, SchoolExperActivity.class);
                 // The current text is passed along so the activity screen opens with it; it is
                 // null on the first visit.
                 ite.putExtra("association_activity",associationActivity);
                 startActivityForResult(ite,3);
        }

    }
    //获取intent返回值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent changes nothing, whatever the codes are.
        if (data != null) {
            if (requestCode == 1 && resultCode == 3003) {
                schoolName = data.getStringExtra("school_name");
                schoolView.setText(schoolName);
            } else if (requestCode == 1 && resultCode == 6006) {
                // The major screen returns its choice under the "city_name" and "city_id" keys.
                majorName = data.getStringExtra("city_name");
                majorId = data.getStringExtra("city_id");
                majorView.setText(majorName);
            } else if (requestCode == 3 && resultCode == 3) {
                associationActivity = data.getStringExtra("association_activity");
                associationView.setText(associationActivity);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addeduexpactivity;
    }
}
