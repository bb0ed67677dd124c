/*
 * Collects one education entry (school, major, degree, start and end month) and submits it, or
 * lets the user skip this step. School and major come back from SchoolActivity and MajorActivity
 * through onActivityResult. loadData fills the degree, year and month lists and has
 * EducationExperiencePresenter2 set up the three pickers, which clicks on the degree and time rows
 * then fill and show. The submit button checks each field in turn, converts both times with
 * MonthTimestampUtil, refuses an end before the start, and sends the form through
 * EducationExperiencePresenter with the loading dialog shown.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.EducationExperiencePresenter;
import com.test.EducationExperiencePresenter2;
import com.test.LoadingDialog;
import com.test.MonthTimestampUtil;
import com.test.OptionsPicker;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.MajorActivity;
import com.caltador.yuecai.ui.inputactivity.SchoolActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 教育经历
 */
public class EducationExperienceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * majorLayout holds the rr_profession row, which opens MajorActivity.
     */
    private RelativeLayout schoolLayout;
    private RelativeLayout majorLayout;
    private RelativeLayout educationLayout;
    private RelativeLayout beginTimeLayout;
    private RelativeLayout endTimeLayout;
    private Button nextButton;

    private ImageView backView;
    /**
     * Set from result code 3003; while it is null or empty, submit is refused.
     */
    public String schoolName;
    /**
     * Set from the extra "city_name" on result code 6006; submit needs it.
     */
    public String majorName;
    /**
     * Set from the extra "city_id" on result code 6006.
     */
    public String majorId;
    /**
     * Sent as education_id; submit is refused while it is null or empty.
     */
    public String educationId;
    public  TextView beginTimeView;
    public  TextView endTimeView;

    public  OptionsPicker educationPicker;
    public  OptionsPicker beginTimePicker;
    public  OptionsPicker   endTimePicker;

    private TextView schoolView;
    private TextView majorView;
    public TextView educationView;
    /**
     * Filled in loadData with seven degree labels, lowest first.
     */
    public  ArrayList<String> educationList = new ArrayList();
    /**
     * If the current year is Y, beginYears runs from Y down to Y-48, 49 entries in all.
     */
    public  ArrayList<String> beginYears = new ArrayList();
    /**
     * The same 49 years as beginYears, preceded by 至今, so 50 entries.
     */
    public  ArrayList<String> endYears = new ArrayList();
    /**
     * Months 1 to 12 as plain strings, with no leading zero.
     */
    public  ArrayList<String> months = new ArrayList();
    /**
     * Read once in loadData to find the current year.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Set up in initView but not shown there; it is shown by skip and by submit.
     */
    public LoadingDialog loadingDialog;
    private TextView skipView;
    private TextView nextView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_education_experience;

    }

    protected EducationExperiencePresenter newPresenter(){
        return new EducationExperiencePresenter(this);
    }

    protected EducationExperiencePresenter2 buildModel(){
        return new EducationExperiencePresenter2(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.job_title));

        nextButton = findViewById(R.id.person_btn_next);
        schoolLayout = findViewById(R.id.rr_school);
        majorLayout = findViewById(R.id.rr_profession);
        educationLayout = findViewById(R.id.rr_education);
        beginTimeLayout = findViewById(R.id.rr_begintime);
        endTimeLayout = findViewById(R.id.rr_endtime);
        beginTimeView = findViewById(R.id.tv_begintime);
        endTimeView = findViewById(R.id.tv_endtime);
        skipView = findViewById(R.id.skip);
        schoolView = findViewById(R.id.tv_school);
        majorView = findViewById(R.id.tv_profession);
        educationView = findViewById(R.id.tv_education);
        backView = findViewById(R.id.left_back);
        nextView = findViewById(R.id.next);

        // Back presses and outside taps cannot close this dialog, so it stays until code dismisses
        // it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);


    }

    @Override
    public void initData() {
        nextButton.setOnClickListener(this);
        skipView.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        majorLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        nextView.setOnClickListener(this);
        beginTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        backView.setOnClickListener(this);

    }

    @Override
    public void loadData() {

        educationList.add("初中及以下");
        educationList.add("中专/中技");
        educationList.add("高中");
        educationList.add("大专");
        educationList.add("本科");
        educationList.add("硕士");
        educationList.add("博士");
        // 至今 goes only at the head of endYears, so the first choice in the end picker is an open
        // end.
        endYears.add("至今");
        int  year= calendar.get(Calendar.YEAR);
        // Each pass adds the same year to both lists and then steps one year back.
        for(int i=0;i<49;i++){
            beginYears.add(String.valueOf(year));
            endYears.add(String.valueOf(year));
            year-=1;
        }
        int month=1;
        for(int i=0;i<12;i++){
            months.add(String.valueOf(month));
            month++;
        }

        ((EducationExperiencePresenter2) model).showDegreePicker();
        ((EducationExperiencePresenter2) model).showStartPicker();
        ((EducationExperiencePresenter2) model).showEndPicker();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.next:
                // The next text moves on to POccupationalHistoryActivity without sending anything.
                startActivity(new Intent(this,POccupationalHistoryActivity.class));
                break;
            case R.id.left_back:
                finish();
                break;
            case R.id.rr_school:
                intent = new Intent(this, SchoolActivity.class);
                // SchoolActivity and MajorActivity both use request code 1; onActivityResult tells
                // them apart by result code 3003 or 6006.
                startActivityForResult(intent,1);
                break;
            case R.id.rr_profession:
                intent = new Intent(this, MajorActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.rr_education:
                // The degree picker has one column; the begin and end pickers each have a year
                // column and a month column.
                educationPicker.setNPicker(educationList,null,null);
                educationPicker.show();
                break;
            case R.id.rr_begintime:
                beginTimePicker.setNPicker(beginYears,months,null);
                beginTimePicker.show();
                break;
            case R.id.rr_endtime:
                endTimePicker.setNPicker(endYears,months,null);
                endTimePicker.show();
                break;
            case R.id.skip:
                // Skip sends an empty parameter map while the dialog is up.
                loadingDialog.show();
                HashMap<String, String> params1 = new HashMap<>();
                ((EducationExperiencePresenter) presenter).request(params1,"api/v1/educationalexperience/skip");
                break;
            case R.id.person_btn_next:
                // Both texts are converted before any check runs, and the later checks test the
                // converted strings.
                String startTime = MonthTimestampUtil.toTimestamp(beginTimeView.getText().toString().trim());
                String endTime =  MonthTimestampUtil.toTimestamp(endTimeView.getText().toString().trim());
                // Checks run in a fixed order and only the first missing field is reported:
                // school, then major, degree, start and end.
                if (schoolName == null || schoolName.equals("")) {
                    ToastUtil.showToastForDuration(this, "请选择学校", 1000);

                } else if (majorName == null || majorName.equals("")) {
                    ToastUtil.showToastForDuration(this, "请选择专业", 1000);

                } else if (educationId == null || educationId.equals("")) {
                    ToastUtil.showToastForDuration(this, "请选择学历", 1000);

                } else if (startTime == null || startTime.equals("")||startTime.equals("选择开始时间")) {
                    ToastUtil.showToastForDuration(this, "请选择开始时间", 1000);
                } else if (endTime == null || endTime.equals("")||endTime.equals("选择结束时间")) {
                    ToastUtil.showToastForDuration(this, "请选择结束时间", 1000);
                } else {
                    // The times are compared as numbers, not as text; an end of 1000 against a
                    // start of 2000 is rejected, while equal values pass.
                    Double startValue = Double.valueOf(startTime);
                    Double endValue = Double.valueOf(endTime);
                    if(endValue<startValue){
                        ToastUtil.showToastForDuration(this, "结束时间不能小于开始时间", 1000);
                    }else {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("school_name", schoolName);
                        params.put("major_name", majorName);
                        params.put("education_id", educationId);
                        params.put("start_time", startTime);
                        params.put("end_time", endTime);
                        ((EducationExperiencePresenter) presenter).request(params, "api/v1/educationalexperience/addeducationalexperience");
                        // The dialog is shown after the request call has been made.
                        loadingDialog.show();
                    }
                }

                break;

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no data returned, nothing is updated.
        if (null == data) {
            return;
        }
        // 3003 carries the school in "school_name"; 6006 carries the major in "city_name" and
        // "city_id"; any other result code changes nothing.
        if (requestCode == 1 && resultCode == 3003) {
            schoolName = data.getStringExtra("school_name");
            schoolView.setText(schoolName);
        }else if(requestCode == 1 && resultCode == 6006){
            majorName = data.getStringExtra("city_name");
            majorId = data.getStringExtra("city_id");
            majorView.setText(majorName);

        }
    }
}
