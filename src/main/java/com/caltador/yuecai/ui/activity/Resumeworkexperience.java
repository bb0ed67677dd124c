/*
 * Collects one work-experience entry for a résumé and submits it. Each row opens a picker, a
 * bottom sheet or a separate input screen; typed values come back through onActivityResult into
 * the string fields and their labels, while the dates are read straight from the begin and end
 * labels. loadData fills the year and month lists and asks the model, an
 * EducationExperiencePresenter3, to prepare the start and end pickers. The next button checks
 * every required field in a fixed order, then posts through ResumeWorkExperiencePresenter to the
 * addworkexperience endpoint and shows the loading dialog.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BottomDialogHelper;
import com.test.EducationExperiencePresenter3;
import com.test.LoadingDialog;
import com.test.OptionsPicker;
import com.test.ResumeWorkExperiencePresenter;
import com.test.ToastUtil;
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
import java.util.Locale;

public class Resumeworkexperience extends BaseActivity implements View.OnClickListener {
    private Button nextButton;
    private TextView skipView;

    private TextView nameView;
    private TextView industryView;
    private TextView jobNatureView;
    private TextView postView;
    private TextView departmentView;
    private TextView jobContentView;
    private TextView workPerformanceView;
    private RelativeLayout nameRow;
    private RelativeLayout industryRow;
    private RelativeLayout beginTimeRow;
    private RelativeLayout endTimeRow;
    private RelativeLayout jobNatureRow;
    private RelativeLayout postRow;
    private RelativeLayout departmentRow;
    private RelativeLayout jobContentRow;
    private RelativeLayout workPerformanceRow;
    /**
     * 开始、结束时间选择器
     */
    public OptionsPicker beginPicker,endPicker;

    /**
     * The text of these two labels is what formatToTimestamp parses on submit, so it has to read
     * as yyyy-MM.
     */
    public TextView beginTimeView;
    public TextView endTimeView;
    public LoadingDialog loadingDialog;
    /**
     * These fields hold values returned by input screens and stay null until the matching result
     * arrives.
     */
    private String companyName;
    private String industryId;
    private String jobName;
    private String departmentName;
    private String workContent;
    private String workAchievement;

    /**
     * postTypeId is "1", "2" or "3" from the job-nature sheet; jobId comes back with the job name
     * from InputJobActivity.
     */
    private String postTypeId;
    private String jobId;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createResumeModel();
    }

    protected ResumeWorkExperiencePresenter newPresenter(){
        return new ResumeWorkExperiencePresenter(this);
    }

    protected EducationExperiencePresenter3 createResumeModel(){
        return new EducationExperiencePresenter3(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.resumeworkexperience;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.person_message_ll));
        nextButton=(Button)findViewById(R.id.person_btn_next);
        skipView=(TextView)findViewById(R.id.skip);

        nameView=(TextView)findViewById(R.id.tv_name);
        industryView=(TextView)findViewById(R.id.tv_industry);
        beginTimeView=(TextView)findViewById(R.id.tv_begintime);
        endTimeView=(TextView)findViewById(R.id.tv_endtime);
        jobNatureView=(TextView)findViewById(R.id.tv_job_nature);
        postView=(TextView)findViewById(R.id.tv_post);
        departmentView=(TextView)findViewById(R.id.tv_department);
        jobContentView=(TextView)findViewById(R.id.tv_job_content);
        workPerformanceView=(TextView)findViewById(R.id.tv_work_performance);

        nameRow=(RelativeLayout)findViewById(R.id.rr_name);
        industryRow=(RelativeLayout)findViewById(R.id.rr_industry);
        beginTimeRow=(RelativeLayout)findViewById(R.id.rr_begintime);
        endTimeRow=(RelativeLayout)findViewById(R.id.rr_endtime);
        jobNatureRow=(RelativeLayout)findViewById(R.id.rr_job_nature);
        postRow=(RelativeLayout)findViewById(R.id.rr_post);
        departmentRow=(RelativeLayout)findViewById(R.id.rr_department);
        jobContentRow=(RelativeLayout)findViewById(R.id.rr_job_content);
        workPerformanceRow=(RelativeLayout)findViewById(R.id.rr_work_performance);

        // Neither back nor an outside touch can close this dialog; it is shown only after the
        // submit request is sent.
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        nextButton.setOnClickListener(this);
        skipView.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        industryRow.setOnClickListener(this);
        beginTimeRow.setOnClickListener(this);
        endTimeRow.setOnClickListener(this);
        jobNatureRow.setOnClickListener(this);
        postRow.setOnClickListener(this);
        departmentRow.setOnClickListener(this);
        jobContentRow.setOnClickListener(this);
        workPerformanceRow.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // calendar is a field initialised at construction, so it is ready here even though it is
        // declared further down. With current year Y the list holds Y, Y-1, down to Y-48, newest
        // first.
        int currentYear =calendar.get(Calendar.YEAR);
        for(int i=0;i<49;i++){
            yearList.add(String.valueOf(currentYear));
            currentYear--;
        }
        // Months are "1" to "12" with no leading zero.
        int count=1;
        for(int i =0;i<12;i++){
            monthList.add(String.valueOf(count));
            count++;
        }
        ((EducationExperiencePresenter3) model).showStartPicker();
        ((EducationExperiencePresenter3) model).showEndPicker();
    }

    /**
     * Parses a yyyy-MM label in the device time zone and returns seconds since the epoch as a
     * string by cutting the last three digits off the millisecond value; e.g. a parse giving
     * 1500000000000 ms yields "1500000000". Any parse failure is logged and returns null.
     */
    public String formatToTimestamp(String time) {
        String timestamp = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
            Date date = sdf.parse(time);
            String millis =String.valueOf(date.getTime());
            timestamp = millis.substring(0, millis.length() - 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Field initialisers run before any lifecycle method, so loadData can append to these lists;
     * they are only appended to, never cleared.
     */
    public ArrayList<String > yearList =new ArrayList<>();
    public ArrayList<String > monthList =new ArrayList<>();
    private Calendar calendar= Calendar.getInstance();

    @Override
    public void onClick(View v) {
        View view;
        switch (v.getId()){
            case R.id.skip://跳过
                // Skip closes the screen without sending anything entered.
                finish();
                break;
            case R.id.rr_begintime:
                beginPicker.setNPicker(yearList,monthList,null);
                beginPicker.show();
                break;
            case R.id.rr_endtime:
                endPicker.setNPicker(yearList,monthList,null);
                endPicker.show();
                break;
            case R.id.person_btn_next:
                // Both dates are converted before any check, and a label that does not parse gives
                // null, which the checks below reject.
                String bTime=formatToTimestamp(beginTimeView.getText().toString().trim());
                String eTime=formatToTimestamp(endTimeView.getText().toString().trim());
                // Checks run in a fixed order and return on the first failure, so one tap shows at
                // most one toast.
                if(companyName==null||companyName.equals("")||companyName.equals("输入公司名称")){
                    ToastUtil.showToastForDuration(this,"请输入公司名称",1000);
                    return;
                }
                if(industryId==null||industryId.equals("")||industryId.equals("选择公司行业")){
                    ToastUtil.showToastForDuration(this,"请选择公司行业",1000);
                    return;
                }
                if(bTime==null||bTime.equals("")||bTime.equals("选择开始时间")){
                    ToastUtil.showToastForDuration(this,"请选择开始时间",1000);
                    return;
                }
                if(eTime==null||eTime.equals("")||eTime.equals("选择结束时间")){
                    ToastUtil.showToastForDuration(this,"请选择结束时间",1000);
                    return;
                }
                // Comparing as numbers rather than strings keeps timestamps of different lengths
                // in order, e.g. "999999999" before "1000000000". Equal start and end months pass.
                Double startTime=Double.valueOf(bTime);
                Double endTime=Double.valueOf(eTime);
                if(endTime<startTime){
                    ToastUtil.showToastForDuration(this,"结束时间不能小于开始时间",1000);
                    return;
                }
                if(postTypeId==null||postTypeId.equals("")||postTypeId.equals("选择工作性质")){
                    ToastUtil.showToastForDuration(this,"请选择工作性质",1000);
                    return;
                }
                // jobId gets only null and empty checks; it is never shown in a label and stays
                // null until InputJobActivity returns.
                if(jobId==null||jobId.equals("")){
                    ToastUtil.showToastForDuration(this,"请选择职位名称",1000);
                    return;
                }
                if(departmentName==null||departmentName.equals("")||departmentName.equals("请输入所属部门")){
                    ToastUtil.showToastForDuration(this,"请输入所属部门",1000);
                    return;
                }
                if(workContent==null||workContent.equals("")||workContent.equals("填写工作内容")){
                    ToastUtil.showToastForDuration(this,"请填写工作内容",1000);
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("corporate_name",companyName);
                params.put("industry_id",industryId);
                params.put("start_time",bTime);
                params.put("end_time",eTime);
                params.put("post_type_id",postTypeId);
                params.put("job_id",jobId);
                params.put("department_name",departmentName);
                params.put("work_content",workContent);
                // workAchievement is not validated and may be sent as null.
                params.put("work_achievement",workAchievement);
                ((ResumeWorkExperiencePresenter) presenter).request(params, "api/v1/workexperience/addworkexperience");
                loadingDialog.show();
                break;
            case R.id.rr_job_nature:
                // The sheet is inflated fresh on each tap; the finish view and each option close
                // it through BottomDialogHelper.bottomDialog.
                view =LayoutInflater.from(this).inflate(R.layout.check_jobnature_item,null);
                ((TextView)view.findViewById(R.id.finish)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                TextView quanzhi=(TextView)view.findViewById(R.id.quanzhi);
                TextView jianzhi=(TextView)view.findViewById(R.id.jianzhi);
                TextView shixi=(TextView)view.findViewById(R.id.shixi);
                quanzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full-time option maps to code "2", part-time to "1" and internship
                        // to "3"; the label shows the chosen word.
                        postTypeId="2";
                        jobNatureView.setText("全职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                jianzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postTypeId="1";
                        jobNatureView.setText("兼职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                shixi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postTypeId="3";
                        jobNatureView.setText("实习");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(this,view);
                break;
            case R.id.rr_industry:
                Intent intent=new Intent(this,IndustryActivity.class);
                intent.putExtra("title","所在行业");
                // Request code 4; the matching result must also use code 4 and carries the
                // industry under "id".
                startActivityForResult(intent,4);
                break;
            case R.id.rr_name:
                Intent nameIntent=new Intent(this,InputCompanyNameActivity.class);
                if(companyName!=null){
                    nameIntent.putExtra("companyname",companyName);
                }
                // This and the job row both use request code 1; onActivityResult tells them apart
                // by result code, 1 for a company name and 3 for a job.
                startActivityForResult(nameIntent,1);
                break;
            case R.id.rr_post:
                Intent postIntent=new Intent(this,InputJobActivity.class);
                if(jobName!=null){
                    postIntent.putExtra("jobname",jobName);
                }
                startActivityForResult(postIntent,1);
                break;
            case R.id.rr_department:
                Intent departmentIntent=new Intent(this,InputNickNameActivity.class);
                if(departmentName!=null){
                    departmentIntent.putExtra("nickname",departmentName);
                }
                departmentIntent.putExtra("title","部门名称");
                departmentIntent.putExtra("hint","输入部门名称");
                // InputNickNameActivity is reused for the department, retitled by these extras; it
                // answers with result code 2 and the name under "nickname".
                startActivityForResult(departmentIntent,2);
                break;
            case R.id.rr_job_content:
                Intent contentIntent=new Intent(this,JobDetailActivity.class);
                contentIntent.putExtra("title","工作内容");
                contentIntent.putExtra("hint","请输入主要的工作内容");
                // Job content and performance share JobDetailActivity and both answer with result
                // code 4 under "jobdetail", so only request codes 5 and 6 tell them apart.
                startActivityForResult(contentIntent,5);
                break;
            case R.id.rr_work_performance:
                Intent performanceIntent=new Intent(this,JobDetailActivity.class);
                performanceIntent.putExtra("title","工作业绩");
                performanceIntent.putExtra("hint","请输入主要的工作业绩");
                startActivityForResult(performanceIntent,6);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a matching result is expected to carry an intent.
        if(requestCode==1&resultCode==1){
            companyName=data.getStringExtra("companyname");
            nameView.setText(companyName);
        }else if(requestCode==1&&resultCode==3){
            // The job screen returns both a display name and an id; only jobId is submitted.
            jobName=data.getStringExtra("job_name");
            jobId=data.getStringExtra("job_id");
            postView.setText(jobName);
        }else if(requestCode==2&&resultCode==2){
            departmentName=data.getStringExtra("nickname");
            departmentView.setText(departmentName);
        }else if(requestCode==5&&resultCode==4){
            workContent=data.getStringExtra("jobdetail");
            // The label only marks the field as filled; the text itself is kept in workContent for
            // submission.
            jobContentView.setText("已输入");
        }else if(requestCode==6&&resultCode==4){
            workAchievement=data.getStringExtra("jobdetail");
            workPerformanceView.setText("已输入");
        }else if(requestCode==4&&resultCode==4){
            industryId=data.getStringExtra("id");
            // The label changes only for a non-empty id, but industryId is overwritten either way,
            // so a reply with no id leaves it null or empty and the submit check then rejects it.
            if(industryId!=null&&!industryId.equals("")){
                industryView.setText("已选择");
            }
        }
    }
}
