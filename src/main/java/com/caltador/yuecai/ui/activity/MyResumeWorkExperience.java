/*
 * Edits one work-experience entry of a résumé. When the "alter" extra is non-zero, initView fills
 * the form from the launching intent; otherwise the form starts blank for a new entry. Each row
 * opens a month picker, a bottom dialog or another input screen, and onActivityResult copies the
 * returned values into the public fields and the matching TextViews. The save button checks those
 * fields in a fixed order and, if all pass, sends them through the presenter to the
 * add-workexperience endpoint, adding the entry id only when alterType is 1.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BottomDialogHelper;
import com.test.LoadingDialog;
import com.test.MonthTimestampUtil;
import com.test.MyResumeWorkExperiencePresenter;
import com.test.OptionsPicker;
import com.test.ToastUtil;
import com.test.WorkExperiencePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.IndustryActivity;
import com.caltador.yuecai.ui.inputactivity.InputCompanyNameActivity;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;
import com.caltador.yuecai.ui.inputactivity.InputNickNameActivity;
import com.caltador.yuecai.ui.inputactivity.JobDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MyResumeWorkExperience extends BaseActivity implements View.OnClickListener {


    private ImageView backImage;
    private TextView saveButton;
    private RelativeLayout nameLayout, beginTimeLayout, jobNatureLayout, endTimeLayout, postLayout, industryLayout, workPerformanceLayout, jobContentLayout, departmentLayout;
    private TextView companyNameText, industryText, jobNatureText, postText, departmentText, jobContentText, workPerformanceText;

    /**
     * Public fields. The two pickers are never assigned in this class, yet the time rows in
     * onClick call setNPicker and show on them.
     */
    public TextView beginTimeText, endTimeText;
    public OptionsPicker beginTimePicker, endTimePicker;

    /**
     * Form state that save sends. Each value comes either from the launch intent in initView or
     * from a result in onActivityResult, and the TextViews only mirror it.
     */
    public String companyName;
    public String industryName;
    public String selectedIndustry;
    /**
     * Job-nature code: "2" for 全职 (full-time), "1" for 兼职 (part-time), "3" for 实习 (internship).
     * Both initView and the bottom dialog in onClick use this same mapping.
     */
    public String postTypeId;
    public String industryId;
    public String jobId;
    public String jobName;
    public String departmentName;
    public String workContent;
    public String workAchievement;
    /**
     * Read from the "alter" extra: 0 means a new entry and makes initView stop early, and 1 makes
     * save include the id.
     */
    public int alterType;
    public int workExperienceId;
    /**
     * String form of workExperienceId, because the request map only holds strings.
     */
    public String workExperienceIdText;
    public LoadingDialog loadingDialog;

    /**
     * Picker columns that loadData fills once. endYears has one extra leading entry, 至今, so the
     * same index points to different years in the two year lists.
     */
    public ArrayList<String> beginYears = new ArrayList<>();
    public ArrayList<String> endYears = new ArrayList<>();
    public ArrayList<String> months = new ArrayList<>();

    private Calendar calendar = Calendar.getInstance();
    /**
     * Formats a Date as a four-digit year, a dash and a two-digit month, in the device's default
     * time zone.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    /**
     * onClick casts presenter to MyResumeWorkExperiencePresenter and loadData casts model to
     * WorkExperiencePresenter. An override of these two factories must return types that fit those
     * casts.
     */
    protected MyResumeWorkExperiencePresenter newPresenter() {
        return new MyResumeWorkExperiencePresenter(this);
    }

    protected WorkExperiencePresenter buildModel() {
        return new WorkExperiencePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myresume_workexperience;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.person_message_ll));

        saveButton = findViewById(R.id.skip);

        companyNameText = findViewById(R.id.tv_name);
        industryText = findViewById(R.id.tv_industry);
        beginTimeText = findViewById(R.id.tv_begintime);
        endTimeText = findViewById(R.id.tv_endtime);
        jobNatureText = findViewById(R.id.tv_job_nature);
        postText = findViewById(R.id.tv_post);
        backImage = findViewById(R.id.fanhui);
        departmentText = findViewById(R.id.tv_department);
        jobContentText = findViewById(R.id.tv_job_content);
        workPerformanceText = findViewById(R.id.tv_work_performance);

        nameLayout = findViewById(R.id.rr_name);
        industryLayout = findViewById(R.id.rr_industry);
        beginTimeLayout = findViewById(R.id.rr_begintime);
        endTimeLayout = findViewById(R.id.rr_endtime);
        jobNatureLayout = findViewById(R.id.rr_job_nature);
        postLayout = findViewById(R.id.rr_post);
        departmentLayout = findViewById(R.id.rr_department);
        jobContentLayout = findViewById(R.id.rr_job_content);
        workPerformanceLayout = findViewById(R.id.rr_work_performance);

        // Neither back nor an outside touch can dismiss it, so it stays up once save shows it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        try {
            //从上个页面传过来
            Intent intent = getIntent();

            // A missing extra gives 0, the add case. The form then stays empty, and the user must
            // choose every value.
            alterType = intent.getIntExtra("alter", 0);
                if (alterType == 0) {
                    return;
                }
                workExperienceId = intent.getIntExtra("id", 0);
                workExperienceIdText = String.valueOf(workExperienceId);
                companyNameText.setText(intent.getStringExtra("corporate_name"));
                companyName = intent.getStringExtra("corporate_name");
                industryId = intent.getStringExtra("industry_id");
                industryName = intent.getStringExtra("industry_name");
                industryText.setText(industryName);
                // The extras are in seconds and are multiplied by 1000 for Date. getLongExtra
                // gives 0 when the extra is missing, so a missing start_time formats the epoch
                // instant.
                Long startSeconds = intent.getLongExtra("start_time", 0);
                Long endSeconds = intent.getLongExtra("end_time", 0);
                beginTimeText.setText(monthFormat.format(new Date(startSeconds * 1000)));
                // endSeconds is a boxed Long, but comparing it with a primitive literal unboxes
                // it, so these are numeric tests. Either fixed value shows 至今 instead of a date, 0
                // leaves the end row untouched, and any other value is formatted like the start
                // time.
                if (endSeconds == 2100000000 || endSeconds == 2100000000000L) {
                    endTimeText.setText("至今");
                } else if (endSeconds != 0) {
                    endTimeText.setText(monthFormat.format(new Date(endSeconds * 1000)));
                }
                jobId = intent.getStringExtra("job_id");
                // The incoming keys job_name2 and work_content2 differ from the keys used in the
                // request map and in the result intents.
                jobName = intent.getStringExtra("job_name2");
                postText.setText(jobName);
                departmentName = intent.getStringExtra("department_name");
                departmentText.setText(departmentName);
                workContent = intent.getStringExtra("work_content2");
                jobContentText.setText(workContent);
                workAchievement = intent.getStringExtra("work_achievement");
                workPerformanceText.setText(workAchievement);
                String jobNature = intent.getStringExtra("post_name");
                jobNatureText.setText(jobNature);
                // A label outside the three known ones leaves postTypeId null, so save stops at
                // the job-nature check. A missing post_name throws here and is caught below, with
                // the same effect, since this is the last step.
                if (jobNature.equals("全职")) {
                    postTypeId = "2";
                } else if (jobNature.equals("兼职")) {
                    postTypeId = "1";
                } else if (jobNature.equals("实习")) {
                    postTypeId = "3";
                }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Every row and both title-bar controls go to onClick, which switches on the view id.
        backImage.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        beginTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        jobNatureLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        jobContentLayout.setOnClickListener(this);
        workPerformanceLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        // Added before the loop, so 至今 is the first choice in the end-year column only.
        endYears.add("至今");
        int year = calendar.get(Calendar.YEAR);
        // 49 years counting down from the current year. For a current year Y, both lists get Y,
        // Y-1 … Y-48, and endYears ends up with 50 entries.
        for (int i = 0; i < 49; i++) {
            beginYears.add(String.valueOf(year));
            endYears.add(String.valueOf(year));
            year--;
        }
        int month = 1;
        // Months are "1" to "12", with no leading zeros.
        for (int i = 0; i < 12; i++) {
            months.add(String.valueOf(month));
            month++;
        }
        ((WorkExperiencePresenter) model).showTimeRangePicker();
        ((WorkExperiencePresenter) model).showEndTimePicker();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.skip:
                // The checks below treat null, empty or the placeholder text as "not chosen",
                // whichever toTimestamp returns for a row that was never set.
                String startTime = MonthTimestampUtil.toTimestamp(beginTimeText.getText().toString().trim());
                String endTime = MonthTimestampUtil.toTimestamp(endTimeText.getText().toString().trim());
                // Read from the label only, so it can differ from industryId when an industry
                // result came back with an empty id.
                selectedIndustry = industryText.getText().toString();

                // Checks run in this order, and only the first failure shows a toast. For example,
                // a form with a company but no industry reports only the industry. workAchievement
                // is never checked and may be sent as null.
                if (companyName == null || companyName.equals("") || companyName.equals("输入公司名称")) {
                    ToastUtil.showToastForDuration(this, "请输入公司名称", 1000);
                } else if (industryId == null || industryId.equals("")) {
                    ToastUtil.showToastForDuration(this, "请选择所在行业", 1000);
                } else if (startTime == null || startTime.equals("") || startTime.equals("选择开始时间")) {
                    ToastUtil.showToastForDuration(this, "请选择开始时间", 1000);
                } else if (endTime == null || endTime.equals("") || endTime.equals("选择结束时间")) {
                    ToastUtil.showToastForDuration(this, "请选择结束时间", 1000);
                } else if (Double.valueOf(endTime) < Double.valueOf(startTime)) {
                    ToastUtil.showToastForDuration(this, "结束时间不能小于开始时间", 1000);
                } else if (postTypeId == null || postTypeId.equals("") || postTypeId.equals("选择工作性质")) {
                    ToastUtil.showToastForDuration(this, "请选择工作性质", 1000);
                } else if (jobId == null || jobId.equals("")) {
                    ToastUtil.showToastForDuration(this, "请选择职位名称", 1000);
                } else if (departmentName == null || departmentName.equals("") || departmentName.equals("请输入所属部门")) {
                    ToastUtil.showToastForDuration(this, "请输入所属部门", 1000);
                } else if (workContent == null || workContent.equals("") || workContent.equals("填写工作内容")) {
                    ToastUtil.showToastForDuration(this, "请填写工作内容", 1000);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    // Only the edit case, alterType 1, carries "id". Any other value sends the
                    // same keys without it.
                    if (alterType == 1) {
                        params.put("id", workExperienceIdText);
                    }
                    params.put("corporate_name", companyName);
                    params.put("industry_id", industryId);
                    params.put("start_time", startTime);
                    params.put("end_time", endTime);
                    params.put("post_type_id", postTypeId);
                    params.put("job_id", jobId);
                    params.put("department_name", departmentName);
                    params.put("work_content", workContent);
                    params.put("work_achievement", workAchievement);
                    ((MyResumeWorkExperiencePresenter)presenter).request(params,"api/v1/myresume/add_workexperience");
                    // Shown right after the request call. It cannot be cancelled (see initView).
                    loadingDialog.show();
                }
                break;
            case R.id.fanhui:
                finish();
                break;
            case R.id.rr_name:
                // Request code 1 is shared with the job-name screen. onActivityResult tells them
                // apart by result code: 1 is the company name and 3 is the job.
                intent = new Intent(this, InputCompanyNameActivity.class);
                if (companyName != null) {
                    intent.putExtra("companyname", companyName);
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.rr_industry:
                intent = new Intent(this, IndustryActivity.class);
                intent.putExtra("title", "请选择所在行业");
                // The industry screen's result is accepted only with request and result code 4.
                startActivityForResult(intent, 4);
                break;
            case R.id.rr_begintime:
                // The columns are set again on every tap, so the picker always gets the lists
                // loadData built.
                beginTimePicker.setNPicker(beginYears, months, null);
                beginTimePicker.show();
                break;
            case R.id.rr_endtime:
                endTimePicker.setNPicker(endYears, months, null);
                endTimePicker.show();
                break;
            case R.id.rr_job_nature:
                // A new dialog view is built on each tap. Each option writes postTypeId and the
                // label, then dismisses the shared static BottomDialogHelper.bottomDialog.
                final View itemView = LayoutInflater.from(this).inflate(R.layout.check_jobnature_item, null);
                itemView.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                TextView fullTimeText = itemView.findViewById(R.id.quanzhi);
                TextView partTimeText = itemView.findViewById(R.id.jianzhi);
                TextView internshipText = itemView.findViewById(R.id.shixi);
                fullTimeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postTypeId = "2";
                        jobNatureText.setText("全职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                partTimeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postTypeId = "1";
                        jobNatureText.setText("兼职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                internshipText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postTypeId = "3";
                        jobNatureText.setText("实习");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(this, itemView);
                break;
            case R.id.rr_post:
                intent = new Intent(this, InputJobActivity.class);
                if (jobName != null) {
                    intent.putExtra("jobname", jobName);
                }
                // Uses the same request code as the company screen, and the job's result code 3
                // separates the two.
                startActivityForResult(intent, 1);
                break;
            case R.id.rr_department:
                intent = new Intent(this, InputNickNameActivity.class);
                if (departmentName != null) {
                    intent.putExtra("nickname", departmentName);
                }
                intent.putExtra("title", "部门名称");
                intent.putExtra("hint", "输入部门名称");
                // The generic nickname screen is reused with a department title and hint. Its
                // result is accepted with codes 2 and 2 under the "nickname" key.
                startActivityForResult(intent, 2);
                break;
            case R.id.rr_job_content:
                intent = new Intent(this, JobDetailActivity.class);
                intent.putExtra("title", "工作内容");
                intent.putExtra("work_content", workContent);
                if (workContent != null && workContent != "") {
                    intent.putExtra("job_detail", workContent);
                }
                // This screen and the achievement screen both answer with result code 4 and the
                // key "jobdetail". Only the request code, 5 or 6, decides which field is filled.
                startActivityForResult(intent, 5);
                break;
            case R.id.rr_work_performance:
                intent = new Intent(this, WorkAchievementActivity.class);
                intent.putExtra("title", "工作业绩");
                intent.putExtra("hint", "请输入主要的工作业绩");
                intent.putExtra("work_achievement", workAchievement);
                startActivityForResult(intent, 6);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch matches one request/result pair, and a pair not listed changes nothing. When
        // a pair does match, data must be non-null, since it is read at once.
        if (requestCode == 1 & resultCode == 1) {
            companyName = data.getStringExtra("companyname");
            companyNameText.setText(companyName);
        } else if (requestCode == 1 && resultCode == 3) {
            jobName = data.getStringExtra("job_name");
            jobId = data.getStringExtra("job_id");
            postText.setText(jobName);
        } else if (requestCode == 2 && resultCode == 2) {
            departmentName = data.getStringExtra("nickname");
            departmentText.setText(departmentName);
        } else if (requestCode == 5 && resultCode == 4) {
            workContent = data.getStringExtra("jobdetail");
            jobContentText.setText(workContent);
        } else if (requestCode == 6 && resultCode == 4) {
            workAchievement = data.getStringExtra("jobdetail");
            workPerformanceText.setText(workAchievement);
        } else if (requestCode == 4 && resultCode == 4) {
            // Both fields are overwritten even for an empty id, but the label is updated only for
            // a non-empty one. Save checks industryId, not the label.
            industryId = data.getStringExtra("id");
            industryName = data.getStringExtra("industry_name");
            if (industryId != null && !industryId.equals("")) {
                industryText.setText(industryName);
            }
        }
    }
}
