/*
 * Lets the user add a new education record or edit an existing one, then sends it through the
 * presenter. An intent extra "alter" selects the mode. In edit mode, initView fills the labels and
 * fields from the intent. loadData builds the degree, year and month lists and asks the model to
 * set up the three pickers. School, major and campus-experience values come back from child
 * screens through onActivityResult. The degree and the two dates come from the pickers. On save,
 * onClick checks each value in a fixed order, builds a parameter map from the fields and the date
 * labels, and shows a loading dialog.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.AddEduExperCallback;
import com.test.AddEduExperPresenter;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.test.MonthTimestampUtil;
import com.test.OptionsPicker;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.MajorActivity;
import com.caltador.yuecai.ui.inputactivity.SchoolActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * AddEduExperActivity
 * <p>
 * 添加求职者教育经历 Activity
 */
public class AddEduExperActivity extends BaseActivity implements View.OnClickListener {

    //--------------------------------------------------
    private ImageView backImage;
    private RelativeLayout schoolLayout;
    private RelativeLayout professionLayout;
    private RelativeLayout educationLayout;
    private RelativeLayout schoolExperLayout;
    private RelativeLayout beginTimeLayout;
    private RelativeLayout endTimeLayout;
    private TextView schoolText;
    private TextView professionText;
    public TextView educationText;
    public TextView beginTimeText;
    public TextView endTimeText;
    public TextView schoolExpText;
    public TextView saveText;
    public LoadingDialog progressDialog;

    /**
     * Only edit mode sets recordId, from the "id" extra; save sends it only when alterType is 1.
     */
    public String recordId;
    public String schoolId; //学校id
    public String majorId; //专业id
    public String educationId; //学历id
    /**
     * startTime and endTime hold the raw intent values as strings. Save ignores them and converts
     * the date labels with MonthTimestampUtil.
     */
    public String startTime; //开始时间 时间戳
    public String endTime; //结束时间 时间戳
    public String schoolName; //学校名称
    public String majorName; //专业名称
    public String educationName; //学历名称
    public String associationActivity; //在校经历 校园活动
    /**
     * Degree labels, lowest to highest, passed to the degree picker on each click.
     */
    public ArrayList<String> educationList = new ArrayList<>();
    public OptionsPicker educationPicker;
    /**
     * Shows the intent times as year-month, for example "2019-09", on the date labels.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    public ArrayList<String> beginYearList = new ArrayList<>();
    /**
     * Same years as beginYearList, but index 0 is "至今", so every year here sits one position later
     * than in beginYearList.
     */
    public ArrayList<String> endTimeList = new ArrayList<>();
    public ArrayList<String> monthList = new ArrayList<>();
    private Calendar calendar = Calendar.getInstance();
    public OptionsPicker beginTimePicker;
    public OptionsPicker endTimePicker;
    //--------------------------------------------------
    //创建 Presenter
    protected AddEduExperPresenter createPresenter() {
        return new AddEduExperPresenter(this);
    }

    //创建 Model
    protected AddEduExperCallback createModel() {
        return new AddEduExperCallback(this);
    }

    //--------------------------------------------------
    private int alterType; //操作类型 0:新增 1:修改


    @Override
    public int getLayoutId() {
        return R.layout.activity_addeduexpactivity;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.job_title));
        backImage = findViewById(R.id.im_fanhui);
        schoolLayout = findViewById(R.id.rr_school);
        professionLayout = findViewById(R.id.rr_profession);
        educationLayout = findViewById(R.id.rr_education);
        schoolExperLayout = findViewById(R.id.in_school);
        schoolText = findViewById(R.id.tv_school);
        professionText = findViewById(R.id.tv_profession);
        educationText = findViewById(R.id.tv_education);
        beginTimeLayout = findViewById(R.id.rr_begintime);
        endTimeLayout = findViewById(R.id.rr_endtime);
        beginTimeText = findViewById(R.id.tv_begintime);
        endTimeText = findViewById(R.id.tv_endtime);
        schoolExpText = findViewById(R.id.in_school_exp);
        saveText = findViewById(R.id.save);

        progressDialog = new LoadingDialog(this);
        progressDialog.setNotice("请求中...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);


        // The whole prefill is inside this try. An exception stops it partway and is only printed,
        // so some labels may stay empty.
        try {
            Intent intent = getIntent();
            alterType = intent.getIntExtra("alter", 0);
            // A missing "alter" extra defaults to 0, so a plain launch opens an empty add form.
            if (alterType == 0) return;
            recordId = intent.getStringExtra("id");
            schoolId = intent.getStringExtra("school_id");
            majorId = intent.getStringExtra("major_id");
            educationId = intent.getStringExtra("education_id");
            // The extras are read as seconds and multiplied by 1000 for Date. A missing start_time
            // defaults to 0 and shows the month of the epoch.
            Long starTime = intent.getLongExtra("start_time", 0);
            Long endTime = intent.getLongExtra("end_time", 0);
            beginTimeText.setText(monthFormat.format(new Date(starTime * 1000)));
            // Either sentinel value makes the end label show "至今" instead of a date.
            if (endTime == 2100000000 || endTime == 2100000000000L) {
                endTimeText.setText("至今");
            } else if (endTime != 0) {
                endTimeText.setText(monthFormat.format(new Date(endTime * 1000)));
            }
            this.startTime = String.valueOf(starTime);
            this.endTime = String.valueOf(endTime);
            schoolName = intent.getStringExtra("school_names");
            majorName = intent.getStringExtra("major_name");
            educationName = intent.getStringExtra("educational_name");
            associationActivity = intent.getStringExtra("association_activity");
            schoolText.setText(schoolName);
            educationText.setText(educationName);
            professionText.setText(majorName);
            schoolExpText.setText(associationActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Every tappable row, plus back and save, goes through the single onClick switch.
        schoolLayout.setOnClickListener(this);
        professionLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        schoolExperLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        saveText.setOnClickListener(this);
        beginTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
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
        endTimeList.add("至今");
        int year = calendar.get(Calendar.YEAR);
        // Builds 49 years counting down from the current year. If the current year is Y,
        // beginYearList runs Y, Y-1 … Y-48, and endTimeList is "至今" followed by the same years.
        for (int i = 0; i < 49; i++) {
            beginYearList.add(String.valueOf(year));
            endTimeList.add(String.valueOf(year));
            year--;
        }
        int month = 1;
        // Months are "1" to "12" without zero padding. The three model calls after this loop run
        // only once the lists are filled.
        for (int i = 0; i < 12; i++) {
            monthList.add(String.valueOf(month));
            month++;
        }
        ((AddEduExperCallback) model).initDegreePicker();
        ((AddEduExperCallback) model).initStartTimePicker();
        ((AddEduExperCallback) model).initEndTimePicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_fanhui:
                finish();
                break;
            case R.id.rr_school:
                // School and major both use request code 1. onActivityResult tells them apart by
                // result code.
                Intent intent = new Intent(AddEduExperActivity.this, SchoolActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.rr_profession:
                Intent intent1 = new Intent(AddEduExperActivity.this, MajorActivity.class);
                startActivityForResult(intent1, 1);
                break;
            case R.id.rr_education:
                // The picker fields are not assigned in this class, so they must be set before a
                // row is tapped. The options are reloaded on every tap.
                educationPicker.setNPicker(educationList, null, null);
                educationPicker.show();
                break;
            case R.id.rr_begintime:
                beginTimePicker.setNPicker(beginYearList, monthList, null);
                beginTimePicker.show();
                break;
            case R.id.rr_endtime:
                endTimePicker.setNPicker(endTimeList, monthList, null);
                endTimePicker.show();
                break;
            case R.id.in_school:
                // Passes the current campus-experience text so the child screen can show it for
                // editing.
                Intent intent4 = new Intent(AddEduExperActivity.this, SchoolExperActivity.class);
                intent4.putExtra("association_activity", associationActivity);
                startActivityForResult(intent4, 3);
                break;
            case R.id.save:
                // Both dates are taken from the visible labels. A picker choice counts only if it
                // updated the label text.
                String beginTimeText = MonthTimestampUtil.toTimestamp(AddEduExperActivity.this.beginTimeText.getText().toString().trim());
                String endTimeText = MonthTimestampUtil.toTimestamp(AddEduExperActivity.this.endTimeText.getText().toString().trim());

                // Checks run in a fixed order: school, major, degree, start, end, end not before
                // start, then campus experience. The first failure shows a toast and stops the
                // save.
                if (schoolName == null || schoolName.equals("")) {
                    ToastUtil.showToastForDuration(AddEduExperActivity.this, "请选择学校", 1000);
                    return;
                }

                if (majorName == null || majorName.equals("")) {
                    ToastUtil.showToastForDuration(AddEduExperActivity.this, "请选择专业", 1000);
                    return;
                }

                if (educationId == null || educationId.equals("")) {
                    ToastUtil.showToastForDuration(AddEduExperActivity.this, "请选择学历", 1000);
                    return;
                }

                if (beginTimeText == null || beginTimeText.equals("") || beginTimeText.equals("选择开始时间")) {
                    ToastUtil.showToastForDuration(AddEduExperActivity.this, "请选择开始时间", 1000);
                    return;
                }

                if (endTimeText == null || endTimeText.equals("") || endTimeText.equals("选择结束时间")) {
                    ToastUtil.showToastForDuration(AddEduExperActivity.this, "请选择结束时间", 1000);
                    return;
                }

                // Both timestamp strings are compared as numbers. An end earlier than the start is
                // rejected, and an equal value passes.
                if (Double.valueOf(endTimeText) < Double.valueOf(beginTimeText)) {
                    ToastUtil.showToastForDuration(AddEduExperActivity.this, "结束时间不能小于开始时间", 1000);
                    return;
                }

                if (associationActivity == null || associationActivity.equals("")) {
                    ToastUtil.showToastForDuration(AddEduExperActivity.this, "请输入在校经历", 1000);
                    return;
                }

                //开始提交
                HashMap<String, String> map = new HashMap<>();
                // Only edit mode adds "id", which makes the same request update that record.
                if (alterType == 1) {
                    map.put("id", recordId);
                }
                //添加教育经历
                map.put("school_name", schoolName); //学校
                map.put("major_name", majorName); //专业
                map.put("education_id", educationId); //学历id
                map.put("start_time", beginTimeText); //开始时间
                map.put("end_time", endTimeText); //结束时间
                map.put("association_activity", associationActivity); //在校经历
                ((AddEduExperPresenter) presenter).request(map, " api/v1/myresume/add_educationalexperience");
                // The dialog cannot be cancelled by the back key or an outside touch.
                progressDialog.show();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Results with no Intent are ignored. Each branch needs a matching request code and
            // result code.
            if (requestCode == 1 && resultCode == 3003) {
                //学校
                schoolName = data.getStringExtra("school_name");
                // Only the name is set here. schoolId keeps its old value.
                schoolText.setText(schoolName);
            } else if (requestCode == 1 && resultCode == 6006) {
                //专业
                majorName = data.getStringExtra("city_name");
                // Major values arrive under the extra keys "city_name" and "city_id".
                majorId = data.getStringExtra("city_id");
                professionText.setText(majorName);
            } else if (requestCode == 3 && resultCode == 3) {
                //在校经历
                associationActivity = data.getStringExtra("association_activity");
                // Updates the field that save checks and the label the user sees.
                schoolExpText.setText(associationActivity);
            }
        }
    }


}
