/*
 * Collects one work-experience entry for the user's resume and submits it. Each row opens a child
 * screen with startActivityForResult, a bottom dialog or a year/month picker. onActivityResult and
 * the dialog listeners store the chosen values in String fields and echo them into the row's
 * TextView. The submit button checks those fields in a fixed order, shows a toast for the first
 * one that fails, and otherwise sends a parameter map through the presenter while a loading dialog
 * is shown. loadData has to fill the year and month lists before either time picker is opened.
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
import com.test.AddWorkExperienceCallback;
import com.test.BottomDialogHelper;
import com.test.LoadingDialog;
import com.test.MonthTimestampUtil;
import com.test.MyResumeAddWorkExperiencePresenter;
import com.test.OptionsPicker;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.IndustryActivity;
import com.caltador.yuecai.ui.inputactivity.InputCompanyNameActivity;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;
import com.caltador.yuecai.ui.inputactivity.InputNickNameActivity;
import com.caltador.yuecai.ui.inputactivity.JobDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * @description: 工作经历
 **/

public class MyResumeAddWorkExperience extends BaseActivity implements View.OnClickListener {
    private ImageView backImage;
    /**
     * Apart from submitText, which triggers submission, these only show chosen values, because
     * submit checks the String fields instead. Only jobContentText and workPerformanceText are
     * read back, to prefill their editing screens.
     */
    private TextView submitText, nameText, industryText,
            jobNatureText, postText, departmentText, jobContentText,workPerformanceText;
    private RelativeLayout nameLayout, industryLayout, beginTimeLayout, endTimeLayout,
            jobNatureLayout, postLayout, departmentLayout, jobContentLayout,workPerformanceLayout;
    /**
     * Unlike the other rows, the submit check reads the start and end months straight from these
     * texts rather than from a backing field.
     */
    public TextView beginTimeText, endTimeText;
    /**
     * These are never assigned in this class, yet the start and end time rows call setNPicker and
     * show on them, so they must be set before those rows are tapped.
     */
    public OptionsPicker beginPicker, endPicker;
    /**
     * These hold the values returned by the child screens and the job-nature dialog, and each
     * stays null until its screen returns a result. Submit rejects null or empty values for all of
     * them except jobName and workAchievement.
     */
    private String companyName, industryId, postTypeId, jobName, jobId, departmentName, workContent,workAchievement;
    /**
     * loadData fills both lists with 49 years counting down from the current one. endYears also
     * starts with the "至今" entry, so it holds 50 items.
     */
    public ArrayList<String> beginYears = new ArrayList<>();
    public ArrayList<String> endYears = new ArrayList<>();
    /**
     * Month labels "1" to "12", used by both pickers as their second column.
     */
    public ArrayList<String> months = new ArrayList<>();
    private Calendar calendar = Calendar.getInstance();
    /**
     * This is shown after a submit request is sent; it is public and is not dismissed anywhere in
     * this class.
     */
    public LoadingDialog loadingDialog;

    @Override
    public BasePresenter createPresenter() {
        return createPresenterInstance();
    }

    @Override
    public BaseModel createModel() {
        return createModelInstance();
    }
    /**
     * These protected factories back createPresenter and createModel, and onClick and loadData
     * cast presenter and model back to exactly these types.
     */
    protected MyResumeAddWorkExperiencePresenter createPresenterInstance() {
        return new MyResumeAddWorkExperiencePresenter(this);
    }
    protected AddWorkExperienceCallback createModelInstance() {
        return new AddWorkExperienceCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myresume_workexperience;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.person_message_ll));
        backImage = (ImageView) findViewById(R.id.fanhui);
        submitText = (TextView) findViewById(R.id.skip);
        nameText = (TextView) findViewById(R.id.tv_name);
        industryText = (TextView) findViewById(R.id.tv_industry);
        beginTimeText = (TextView) findViewById(R.id.tv_begintime);
        endTimeText = (TextView) findViewById(R.id.tv_endtime);
        jobNatureText = (TextView) findViewById(R.id.tv_job_nature);
        postText = (TextView) findViewById(R.id.tv_post);
        departmentText = (TextView) findViewById(R.id.tv_department);
        jobContentText = (TextView) findViewById(R.id.tv_job_content);
        workPerformanceText=(TextView)findViewById(R.id.tv_work_performance);
        nameLayout = (RelativeLayout) findViewById(R.id.rr_name);
        industryLayout = (RelativeLayout) findViewById(R.id.rr_industry);
        beginTimeLayout = (RelativeLayout) findViewById(R.id.rr_begintime);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rr_endtime);
        jobNatureLayout = (RelativeLayout) findViewById(R.id.rr_job_nature);
        postLayout = (RelativeLayout) findViewById(R.id.rr_post);
        departmentLayout = (RelativeLayout) findViewById(R.id.rr_department);
        jobContentLayout = (RelativeLayout) findViewById(R.id.rr_job_content);
        workPerformanceLayout=(RelativeLayout)findViewById(R.id.rr_work_performance);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        // Every clickable row, the back image and the submit text go to the single onClick switch
        // below.
        backImage.setOnClickListener(this);
        submitText.setOnClickListener(this);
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

    /**
     * The two model calls run only after the year and month lists are complete.
     */
    @Override
    public void loadData() {
        // Added first so that "至今" sits at the top of the end-year list, ahead of the numeric
        // years.
        endYears.add("至今");
        int year = calendar.get(Calendar.YEAR);
        // The loop runs 49 times: with current year Y, both lists get Y, Y-1, ..., Y-48 in
        // descending order.
        for (int i = 0; i < 49; i++) {
            beginYears.add(String.valueOf(year));
            endYears.add(String.valueOf(year));
            year--;
        }

        // Months are stored without padding, for example "1" rather than "01".
        int month = 1;
        for (int i = 0; i < 12; i++) {
            months.add(String.valueOf(month));
            month++;
        }

        ((AddWorkExperienceCallback) model).showStartTimePicker();
        ((AddWorkExperienceCallback) model).showEndTimePicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            // Submit checks run in this order: company, industry, start, end, end not before
            // start, job nature, job id, department, work content. They stop at the first failure
            // with a one-second toast. Work achievement is optional and goes into the map even
            // when null.
            case R.id.skip:
                // Both times are converted from the displayed text by MonthTimestampUtil; the
                // results are then checked for emptiness and compared as numbers.
                String begin = MonthTimestampUtil.toTimestamp(beginTimeText.getText().toString().trim());
                String end = MonthTimestampUtil.toTimestamp(endTimeText.getText().toString().trim());
                // Besides null and empty, each of these checks also rejects one fixed prompt
                // string per field.
                if (companyName != null && !companyName.equals("") &&
                        !companyName.equals("输入公司名称")) {
                    if (industryId != null && !industryId.equals("") &&
                            !industryId.equals("选择公司行业")) {
                        if (begin != null && !begin.equals("") &&
                                !begin.equals("选择开始时间")) {
                            if (end != null && !end.equals("") &&
                                    !end.equals("选择结束时间")) {
                                // The converted strings are parsed as Double so the order check is
                                // numeric; equal start and end values pass.
                                Double beginTime = Double.valueOf(begin);
                                Double endTime = Double.valueOf(end);
                                if (endTime >= beginTime) {
                                    if (postTypeId != null && !postTypeId.equals("") &&
                                            !postTypeId.equals("选择工作性质")) {
                                        if (jobId != null && !jobId.equals("")) {
                                            if (departmentName != null && !departmentName.equals("") &&
                                                    !departmentName.equals("请输入所属部门")) {
                                                if (workContent != null && !workContent.equals("") &&
                                                        !workContent.equals("填写工作内容")) {
                                                    // start_time and end_time carry the converted
                                                    // values, not the displayed text.
                                                    HashMap<String, String> map = new HashMap<>();
                                                    map.put("corporate_name", companyName);
                                                    map.put("industry_id", industryId);
                                                    map.put("start_time", begin);
                                                    map.put("end_time", end);
                                                    map.put("post_type_id", postTypeId);
                                                    map.put("job_id", jobId);
                                                    map.put("department_name", departmentName);
                                                    map.put("work_content", workContent);
                                                    map.put("work_achievement",workAchievement);
                                                    ((MyResumeAddWorkExperiencePresenter) presenter).request(map, "api/v1/myresume/add_workexperience");
                                                    // The loading dialog appears only on the path where
                                                    // a request was sent; a failed check never shows it.
                                                    loadingDialog.show();
                                                } else {
                                                    ToastUtil.showToastForDuration(this,
                                                            "请填写工作内容", 1000);
                                                }
                                            } else {
                                                ToastUtil.showToastForDuration(this,
                                                        "请输入所属部门", 1000);
                                            }
                                        } else {
                                            ToastUtil.showToastForDuration(this,
                                                    "请选择职位名称", 1000);
                                        }
                                    } else {
                                        ToastUtil.showToastForDuration(this,
                                                "请选择工作性质", 1000);
                                    }
                                } else {
                                    ToastUtil.showToastForDuration(this,
                                            "结束时间不能小于开始时间", 1000);
                                }
                            } else {
                                ToastUtil.showToastForDuration(this,
                                        "请选择结束时间", 1000);
                            }
                        } else {
                            ToastUtil.showToastForDuration(this,
                                    "请选择开始时间", 1000);
                        }
                    } else {
                        ToastUtil.showToastForDuration(this,
                                "请选择公司行业", 1000);
                    }
                } else {
                    ToastUtil.showToastForDuration(this, "请输入公司名称", 1000);
                }
                break;
            // Request code 1 is shared with the job-title row. onActivityResult tells them apart
            // by result code 1 for a company name and 3 for a job.
            case R.id.rr_name:
                //输入公司名称
                Intent intent = new Intent(this, InputCompanyNameActivity.class);
                // The current name is passed along so the input screen starts from it; this is
                // skipped on first entry, while companyName is null.
                if (companyName != null) {
                    intent.putExtra("companyname", companyName);
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.rr_industry:
                //选择行业
                Intent intent2 = new Intent(this, IndustryActivity.class);
                intent2.putExtra("title", "所在行业");
                // The industry comes back on request code 4 with result code 4, carrying an id and
                // a display name.
                startActivityForResult(intent2, 4);
                break;
            case R.id.rr_begintime:
                // Years fill the first column, months the second, and the third is null. Only the
                // end picker's years include "至今".
                beginPicker.setNPicker(beginYears, months, null);
                beginPicker.show();
                break;
            case R.id.rr_endtime:
                endPicker.setNPicker(endYears, months, null);
                endPicker.show();
                break;
            // The dialog is built from a freshly inflated layout on each tap. Each option stores
            // its code in postTypeId, shows its label and dismisses through the shared static
            // BottomDialogHelper.bottomDialog.
            case R.id.rr_job_nature:
                //选择工作性质
                View view2 = LayoutInflater.from(this).inflate(R.layout.check_jobnature_item, null);
                ((TextView) view2.findViewById(R.id.finish)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                // Codes used: full-time "2", part-time "1", internship "3". Only postTypeId is
                // sent; the label is for display.
                TextView full = view2.findViewById(R.id.quanzhi);
                TextView part = view2.findViewById(R.id.jianzhi);
                TextView internship = view2.findViewById(R.id.shixi);
                full.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //全职
                        postTypeId = "2";
                        jobNatureText.setText("全职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                part.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //兼职
                        postTypeId = "1";
                        jobNatureText.setText("兼职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                internship.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //实习
                        postTypeId = "3";
                        jobNatureText.setText("实习");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                // All listeners are attached before showBottomDialog, so the view is complete when
                // it is shown.
                BottomDialogHelper.showBottomDialog(this, view2);
                break;
            case R.id.rr_post:
                //选择职位名称
                Intent intent3 = new Intent(this, InputJobActivity.class);
                if (jobName != null) {
                    intent3.putExtra("jobname", jobName);
                }
                // Result code 3 from this screen carries both job_name and job_id. Only jobId is
                // checked on submit; jobName just labels the row and prefills the next edit.
                startActivityForResult(intent3, 1);
                break;
            case R.id.rr_department:
                //输入部门名称
                Intent intent4 = new Intent(this, InputNickNameActivity.class);
                if (departmentName != null) {
                    intent4.putExtra("nickname", departmentName);
                }
                // The department uses the nickname input screen with its own title and hint, so
                // its value travels under the "nickname" key in both directions.
                intent4.putExtra("title", "部门名称");
                intent4.putExtra("hint", "输入部门名称");
                startActivityForResult(intent4, 2);
                break;
            case R.id.rr_job_content:
                //填写工作内容
                String text = jobContentText.getText().toString();
                // Work content goes out under "job_detail" but comes back under "jobdetail", with
                // result code 4 on request code 5. The displayed text, not workContent, is sent as
                // the starting value.
                Intent intent5 = new Intent(this, JobDetailActivity.class);
                intent5.putExtra("title", "工作内容");
                if (text != null && text != "") {
                    intent5.putExtra("job_detail", text);
                }
                startActivityForResult(intent5, 5);
                break;
            case R.id.rr_work_performance:
                //填写工作业绩
                Intent intent6 = new Intent(this, WorkAchievementActivity.class);
                // Work achievement uses request code 6 but the same result code 4 and "jobdetail"
                // key as work content, so only the request code decides which field is set.
                String text2 = workPerformanceText.getText().toString();
                intent6.putExtra("title", "工作业绩");
                intent6.putExtra("hint", "请填写工作业绩");
                if (text2 != null && text2 != "") {
                    intent6.putExtra("work_achievement", text2);
                }
                startActivityForResult(intent6, 6);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the request code and the result code to match. Any other pair,
        // such as a cancelled child screen with result code 0, leaves every field unchanged.
        if (requestCode == 1 & resultCode == 1) {
            companyName = data.getStringExtra("companyname");
            nameText.setText(companyName);
        } else if (requestCode == 1 & resultCode == 3) {
            jobName = data.getStringExtra("job_name");
            jobId = data.getStringExtra("job_id");
            postText.setText(jobName);
        } else if (requestCode == 2 & resultCode == 2) {
            departmentName = data.getStringExtra("nickname");
            departmentText.setText(departmentName);
        } else if (requestCode == 5 & resultCode == 4) {
            workContent = data.getStringExtra("jobdetail");
            jobContentText.setText(workContent);
        } else if (requestCode == 6 & resultCode == 4) {
            workAchievement = data.getStringExtra("jobdetail");
            workPerformanceText.setText(workAchievement);
        } else if (requestCode == 4 & resultCode == 4) {
            // industryId is stored even when empty, but the row label changes only when an id came
            // back. An empty id then fails the industry check on submit.
            industryId = data.getStringExtra("id");
            String industry = data.getStringExtra("industry_name");
            if (industryId != null && !industryId.equals("")) {
                industryText.setText(industry);
            }
        }
    }
}
