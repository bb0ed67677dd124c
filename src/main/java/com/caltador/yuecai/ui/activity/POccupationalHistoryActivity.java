/*
 * Collects one work-experience entry and posts it to the server. Each form row opens its own
 * input. The time rows show option pickers fed by the year and month lists built in loadData, the
 * job-nature row shows a bottom sheet, and the other rows start input screens whose replies
 * onActivityResult copies into the string fields and text views. The next button checks those
 * values in a fixed order, stopping with a toast at the first gap, then sends them to the add
 * endpoint. Skip sends an empty request to the skip endpoint instead.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BottomDialogHelper;
import com.test.MonthTimestampUtil;
import com.test.ToastUtil;
import com.test.LoadingDialog;
import com.test.OptionsPicker;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.POccupationalHistoryPresenter;
import com.test.WorkExperiencePresenter2;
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
 * 工作经历页面
 */

public class POccupationalHistoryActivity extends BaseActivity implements View.OnClickListener {

    private Button nextButton;//下一步
    private TextView skipView;//跳过,不记录这个页面
    private TextView nameView;//公司名称
    private TextView industryView;//行业
    private TextView jobNatureView;//工作性质
    private TextView postView;//职位
    private TextView departmentView;//部门
    private TextView jobContentView;//工作内容
    private TextView workPerformanceView;//工作业绩
    /**
     * Neither picker is assigned in this class, yet onClick calls setNPicker and show on them
     * directly, so both must be non-null before a time row is tapped.
     */
    public OptionsPicker beginTimePicker;//选择开始工作时间
    public OptionsPicker endTimePicker;//选择结束工作时间
    /**
     * The displayed text of these two views, not a stored field, is what the next button converts
     * into start_time and end_time, so whatever sets their text decides the submitted times.
     */
    public TextView beginTimeView;
    public TextView endTimeView;
    private RelativeLayout nameLayout;
    private RelativeLayout industryLayout;
    private RelativeLayout beginTimeLayout;
    private RelativeLayout endTimeLayout;
    private RelativeLayout jobNatureLayout;
    private RelativeLayout postLayout;
    private RelativeLayout departmentLayout;
    private RelativeLayout jobContentLayout;
    private RelativeLayout workPerformanceLayout;
    private ImageView backImage;
    /**
     * Shown before the skip request and right after the add request is issued; initView makes it
     * non-cancellable.
     */
    public LoadingDialog loadingDialog;

    /**
     * Picker columns. startYears holds 49 years counting down from the current one, and endYears
     * holds the same years after a leading "至今" entry. months holds "1" to "12". loadData only
     * appends, so running it twice would duplicate every entry.
     */
    public ArrayList<String> startYears = new ArrayList<>();
    public ArrayList<String> endYears = new ArrayList<>();
    public ArrayList<String> months = new ArrayList<>();
    /**
     * Captured when the activity is created; only its year is read, in loadData.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Set only by the job-nature sheet: "2" for 全职, "1" for 兼职, "3" for 实习.
     */
    private String postTypeId;//工作性质id
    /**
     * Arrives from the job input screen together with jobName; the next check only requires it
     * non-empty, with no placeholder comparison.
     */
    private String jobId;//职位名称id
    private String companyName;//公司名称
    private String industryId;//行业id
    private String jobName;//职位名称
    private String departmentName;//部门名称
    private String workContent;//工作内容
    private String workAchievement;//工作业绩
    private String industryName;//行业名称

    /**
     * Overriding newPresenter or newModel changes what is built here, but onClick and loadData
     * cast presenter and model back to POccupationalHistoryPresenter and WorkExperiencePresenter2,
     * so an override must return those types or subtypes.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected POccupationalHistoryPresenter newPresenter() {//工作经历
        return new POccupationalHistoryPresenter(this);
    }

    protected WorkExperiencePresenter2 newModel() {
        return new WorkExperiencePresenter2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_occupational_history;
    }

    /**
     * initData attaches listeners to every view found here, so it needs this method to have run
     * first; an id missing from activity_occupational_history would leave a field null and fail
     * there.
     */
    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.person_message_ll));
        nextButton = (Button) findViewById(R.id.person_btn_next);
        skipView = (TextView) findViewById(R.id.skip);
        nameView = (TextView) findViewById(R.id.tv_name);
        industryView = (TextView) findViewById(R.id.tv_industry);
        beginTimeView = (TextView) findViewById(R.id.tv_begintime);
        endTimeView = (TextView) findViewById(R.id.tv_endtime);
        jobNatureView = (TextView) findViewById(R.id.tv_job_nature);
        postView = (TextView) findViewById(R.id.tv_post);
        departmentView = (TextView) findViewById(R.id.tv_department);
        jobContentView = (TextView) findViewById(R.id.tv_job_content);
        workPerformanceView = (TextView) findViewById(R.id.tv_work_performance);

        nameLayout = (RelativeLayout) findViewById(R.id.rr_name);
        industryLayout = (RelativeLayout) findViewById(R.id.rr_industry);
        beginTimeLayout = (RelativeLayout) findViewById(R.id.rr_begintime);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rr_endtime);
        jobNatureLayout = (RelativeLayout) findViewById(R.id.rr_job_nature);
        postLayout = (RelativeLayout) findViewById(R.id.rr_post);
        departmentLayout = (RelativeLayout) findViewById(R.id.rr_department);
        jobContentLayout = (RelativeLayout) findViewById(R.id.rr_job_content);
        workPerformanceLayout = (RelativeLayout) findViewById(R.id.rr_work_performance);
        backImage = (ImageView) findViewById(R.id.left_back);


        //显示加载对话框
        loadingDialog = new LoadingDialog(POccupationalHistoryActivity.this);
        loadingDialog.setNotice("请求中...");
        // With back and outside touches both disabled, the user cannot dismiss the dialog while a
        // request is pending.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        // All twelve clickable views share this activity as listener, and onClick dispatches on
        // the view id.
        nextButton.setOnClickListener(this);
        skipView.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        beginTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        jobNatureLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        jobContentLayout.setOnClickListener(this);
        workPerformanceLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // "至今" goes in first so it sits at index 0 of the end-year column, ahead of the numeric
        // years.
        endYears.add("至今");

        int year = calendar.get(Calendar.YEAR);

        // With current year Y, the loop adds Y, Y-1, down to Y-48 to both lists: 49 values each,
        // giving endYears 50 entries with "至今".
        for (int i = 0; i < 49; i++) {
            startYears.add(String.valueOf(year));
            endYears.add(String.valueOf(year));
            year--;
        }
        // Months are unpadded numbers, "1" through "12".
        int month = 1;
        for (int i = 0; i < 12; i++) {
            months.add(String.valueOf(month));
            month++;
        }

        ((WorkExperiencePresenter2)model).initStartPicker();
        ((WorkExperiencePresenter2)model).initEndPicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.left_back:
                this.finish();
                break;

            case R.id.skip:
                // Unlike the next button, skip shows the dialog before the request and carries no
                // parameters.
                loadingDialog.show();//显示加载对话框
                HashMap<String, String> params = new HashMap<>();
                ((POccupationalHistoryPresenter) presenter).request(params, "api/v1/workexperience/skip");
                break;

            case R.id.person_btn_next:
                //由日期转成时间戳
                String begintime = MonthTimestampUtil.toTimestamp(beginTimeView.getText().toString().trim());
                // If a time was never chosen, the view's placeholder text is what goes through
                // toTimestamp; the checks below then compare the converted strings against the
                // placeholders.
                String endtime = MonthTimestampUtil.toTimestamp(endTimeView.getText().toString().trim());
                // Checks run in this order: company name, work achievement, industry, start time,
                // end time, end-not-before-start, job nature, job, department, work content. The
                // first failure shows its toast and returns, so one tap gives at most one message.
                // Each text check also rejects that row's placeholder string.
                if (companyName != null && !companyName.equals("") && !companyName.equals("输入公司名称")) {
                    if (workAchievement != null && !workAchievement.equals("") && !workAchievement.equals("请输入你的工作业绩")) {
                        if (industryId != null && !industryId.equals("") && !industryId.equals("选择公司行业")) {
                            if (begintime != null && !begintime.equals("") && !begintime.equals("选择开始时间")) {
                                if (endtime != null && !endtime.equals("") && !endtime.equals("选择结束时间")) {
                                    // Times are compared as doubles, so equal start and end pass,
                                    // and only an end strictly earlier than the start is rejected.
                                    // For example, start 1000 and end 900 shows the toast and
                                    // sends nothing.
                                    Double beginValue = Double.valueOf(begintime);
                                    if (Double.valueOf(endtime)<beginValue ){
                                        ToastUtil.showToastForDuration(POccupationalHistoryActivity.this, "结束时间不能小于开始时间",1000);
                                        return;
                                    }
                                    if (postTypeId != null && !postTypeId.equals("") && !postTypeId.equals("选择工作性质")) {
                                        if (jobId != null && !jobId.equals("")) {
                                            if (departmentName != null && !departmentName.equals("") && !departmentName.equals("请输入所属部门")) {
                                                if (workContent != null && !workContent.equals("") && !workContent.equals("填写工作内容")) {
                                                    // Keys are the server's field names. The values are
                                                    // the stored strings unchanged, except start_time
                                                    // and end_time, which are the converted timestamp
                                                    // strings.
                                                    HashMap<String, String> params1 = new HashMap<>();
                                                    params1.put("corporate_name", companyName);//公司名称
                                                    params1.put("industry_id", industryId);//行业名称Id
                                                    params1.put("start_time", begintime);//开始时间
                                                    params1.put("end_time", endtime);
                                                    params1.put("post_type_id", postTypeId);//工作性质
                                                    params1.put("job_id", jobId);//职位名称id
                                                    params1.put("department_name", departmentName);
                                                    params1.put("work_content", workContent);
                                                    // workAchievement is sent as is once the
                                                    // performance check above has passed.
                                                    params1.put("work_achievement", workAchievement);
                                                    ((POccupationalHistoryPresenter) presenter).request(params1, "api/v1/workexperience/addworkexperience");
                                                    loadingDialog.show();//显示加载对话框
                                                } else {
                                                    ToastUtil.showToastForDuration(POccupationalHistoryActivity.this, "请填写工作内容",1000);
                                                    return;
                                                }
                                            } else {
                                                ToastUtil.showToastForDuration(POccupationalHistoryActivity.this, "请输入所属部门",1000);
                                                return;
                                            }
                                        } else {
                                            ToastUtil.showToastForDuration(POccupationalHistoryActivity.this, "请选择职位名称",1000);
                                            return;
                                        }
                                    } else {
                                        ToastUtil.showToastForDuration(POccupationalHistoryActivity.this, "请选择工作性质",1000);
                                        return;
                                    }
                                } else {
                                    ToastUtil.showToastForDuration(POccupationalHistoryActivity.this, "请选择结束时间",1000);
                                    return;
                                }
                            } else {
                                ToastUtil.showToastForDuration(POccupationalHistoryActivity.this, "请选择开始时间",1000);
                                return;
                            }
                        } else {
                            ToastUtil.showToastForDuration(POccupationalHistoryActivity.this, "请选择公司行业",1000);
                            return;
                        }
                    } else {
                        ToastUtil.showToastForDuration(POccupationalHistoryActivity.this, "请输入你的工作业绩",1000);
                        return;
                    }
                } else {
                    ToastUtil.showToastForDuration(POccupationalHistoryActivity.this, "请输入公司名称",1000);
                    return;
                }
                // Reached only after every check passed and the request was sent; each failure
                // branch returns before this.
                break;

            case R.id.rr_begintime:
                // The lists are passed again on every tap, so the picker shows their current
                // contents; the third column is left null.
                beginTimePicker.setNPicker(startYears, months, null);
                beginTimePicker.show();
                break;

            case R.id.rr_endtime:
                // The end picker uses endYears, whose first entry "至今" lets the user mark an
                // ongoing job.
                endTimePicker.setNPicker(endYears, months, null);
                endTimePicker.show();
                break;

            case R.id.rr_job_nature:
                // A fresh sheet view is inflated on each tap, and its listeners are attached
                // before showBottomDialog. Every option dismisses through the static
                // BottomDialogHelper.bottomDialog, so that field must refer to the sheet shown
                // here.
                final View menuView=LayoutInflater.from(this).inflate(R.layout.check_jobnature_item,null);
                //完成
                TextView finishTextView= (TextView) menuView.findViewById(R.id.finish);
                finishTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finish closes the sheet without touching postTypeId or the label,
                        // keeping any earlier choice.
                        BottomDialogHelper.bottomDialog.dismiss();

                    }
                });
                TextView quanzhiTextView= (TextView) menuView.findViewById(R.id.quanzhi);
                TextView jianzhiTextView= (TextView) menuView.findViewById(R.id.jianzhi);
                TextView shixiTextView= (TextView) menuView.findViewById(R.id.shixi);
                // Each option sets postTypeId and the visible label together, so the two always
                // agree.
                quanzhiTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postTypeId = "2";
                        jobNatureView.setText("全职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                jianzhiTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postTypeId = "1";
                        jobNatureView.setText("兼职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                shixiTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postTypeId = "3";
                        jobNatureView.setText("实习");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });


                BottomDialogHelper.showBottomDialog(POccupationalHistoryActivity.this,menuView);
                break;

            case R.id.rr_post:
                // Request code 1 is shared with the company-name row, and onActivityResult tells
                // the two apart only by result code: 3 for a job, 1 for a company name. The
                // current name goes out as jobname but comes back as job_name, along with job_id.
                Intent postIntent = new Intent(POccupationalHistoryActivity.this, InputJobActivity.class);
                if (jobName != null) {
                    postIntent.putExtra("jobname", jobName);
                }
                startActivityForResult(postIntent, 1);
                break;

            case R.id.rr_department:
                // The department editor reuses the nickname screen, configured by the title and
                // hint extras. The value travels under nickname in both directions and returns
                // with result code 2.
                Intent departmentIntent = new Intent(POccupationalHistoryActivity.this, InputNickNameActivity.class);
                if (departmentName != null) {
                    departmentIntent.putExtra("nickname", departmentName);
                }
                departmentIntent.putExtra("title", "部门名称");
                departmentIntent.putExtra("hint", "输入部门名称");
                startActivityForResult(departmentIntent, 2);
                break;

            case R.id.rr_job_content:
                // Work content and work performance open the same detail screen, told apart only
                // by request codes 5 and 6. Both reply with result code 4 and the text under
                // jobdetail, although it goes out as job_detail. A null workContent is passed as
                // is on the first visit.
                Intent contentIntent = new Intent(POccupationalHistoryActivity.this, JobDetailActivity.class);
                contentIntent.putExtra("title", "工作内容");
                contentIntent.putExtra("job_detail", workContent);
                startActivityForResult(contentIntent, 5);
                break;

            case R.id.rr_work_performance:
                Intent performanceIntent = new Intent(POccupationalHistoryActivity.this, JobDetailActivity.class);
                performanceIntent.putExtra("title", "工作业绩");
                performanceIntent.putExtra("job_detail", workAchievement);
                startActivityForResult(performanceIntent, 6);
                break;

            case R.id.rr_name:
                // Shares request code 1 with the job row; a reply with result code 1 is read as a
                // company name.
                Intent nameIntent = new Intent(POccupationalHistoryActivity.this, InputCompanyNameActivity.class);
                if (companyName != null) {
                    nameIntent.putExtra("companyname", companyName);
                }
                startActivityForResult(nameIntent, 1);
                break;

            case R.id.rr_industry:
                // The industry screen replies with request and result code 4, carrying
                // industry_name and id.
                Intent industryIntent = new Intent(POccupationalHistoryActivity.this, IndustryActivity.class);
                industryIntent.putExtra("title", "所在行业");
                startActivityForResult(industryIntent, 4);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 & resultCode == 1) {
            companyName = data.getStringExtra("companyname");
            nameView.setText(companyName);
        } else if (requestCode == 1 && resultCode == 3) { //职位
            jobName = data.getStringExtra("job_name");
            jobId = data.getStringExtra("job_id");
            postView.setText(jobName);
        } else if (requestCode == 2 && resultCode == 2) {//部门名称
            departmentName = data.getStringExtra("nickname");
            departmentView.setText(departmentName);
        } else if (requestCode == 5 && resultCode == 4) {//工作内容
            workContent = data.getStringExtra("jobdetail");
            jobContentView.setText(workContent);
        } else if (requestCode == 6 && resultCode == 4) { //工作业绩
            workAchievement = data.getStringExtra("jobdetail");
            workPerformanceView.setText(workAchievement);
        } else if (requestCode == 4 && resultCode == 4) {//公司所属行业
            industryName = data.getStringExtra("industry_name");
            industryId = data.getStringExtra("id");
            // The id is stored even when empty, but the label changes only for a non-empty id. The
            // view can therefore still show an earlier industry while the next button rejects the
            // empty id.
            if (industryId != null && !industryId.equals("")) {
                industryView.setText(industryName);
            }
        }


    }
}
