/*
 * Sends an interview invitation to a job seeker. initView shows a loading dialog over a hidden
 * content layout, fills the seeker's name, phone and optional job from intent extras, and builds a
 * date-time picker. loadData asks for the employer's jobs through the PInterviewDetailPresenter in
 * presenter. The job dialog then reads the parallel jobNames and jobIds arrays from the
 * InterviewPresenter held in model. Picking a job sets jobId at selectedJobIndex, and picking a
 * time stores interviewTime in seconds. Submit checks both before posting to the appointment
 * endpoint. This class never makes contentLayout visible or dismisses loadingDialog itself.
 */
package com.caltador.yuecai.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.DateFormatUtil;
import com.test.DatePickerDialog;
import com.test.InterviewPresenter;
import com.test.LoadingDialog;
import com.test.PInterviewDetailPresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 描述:发出面试邀请
 */

public class PInterviewDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView backImage;

    Button submitButton;
    private RelativeLayout jobLayout;
    private TextView jobText;
    /**
     * jobId may start from the "rjob_id" extra and is replaced when a job is confirmed in the
     * dialog. interviewTime stays null until the picker reports a time.
     */
    public String jobName, seekerName, interviewTime, seekerId, jobId, seekerPhone;
    private TextView nameText;
    TextView phoneText;
    TextView timeText;

    /**
     * One index is used for both jobNames and jobIds, so the two arrays must line up. It is kept
     * between dialog openings, so the last choice is preselected, and it starts at 0, so the first
     * job is preselected.
     */
    public int selectedJobIndex = 0;//选择职位的索引
    public LinearLayout contentLayout;
    public LoadingDialog loadingDialog;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected PInterviewDetailPresenter newPresenter() {
        return new PInterviewDetailPresenter(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected InterviewPresenter newModel() {
        return new InterviewPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pinterview_detail;
    }

    @Override
    public void initView() {
        submitButton = (Button) findViewById(R.id.btn);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        // INVISIBLE keeps the layout's space, so the screen does not reflow when the content is
        // shown.
        contentLayout.setVisibility(View.INVISIBLE);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        fixTitlePadding(findViewById(R.id.input_phone_ll));
        backImage = (ImageView) findViewById(R.id.iv_back);
        jobLayout = (RelativeLayout) findViewById(R.id.rl_job);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);
        timeText = (TextView) findViewById(R.id.tv_time);
        jobText = (TextView) findViewById(R.id.tv_job);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        // The starting text is the current time with year, month and day units followed by hours
        // and minutes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        selectedDateText = (TextView) findViewById(R.id.tv_selected_date);
        selectedTimeText = (TextView) findViewById(R.id.tv_selected_time);
        // A tap on the time row passes this text to timePicker.show, so it is the value the picker
        // opens with until a time is chosen.
        selectedTimeText.setText(format.format(curDate));
        // This must run before any tap on the time row, because onClick calls timePicker without a
        // null check.
        initTimePicker();
        try {
            Intent intent = getIntent();
            seekerId = intent.getStringExtra("job_seeker_id");
            seekerName = intent.getStringExtra("name");
            nameText.setText(seekerName);
            seekerPhone = intent.getStringExtra("phone");
            phoneText.setText(seekerPhone);
            jobName = intent.getStringExtra("rjob_name");
            jobId = intent.getStringExtra("rjob_id");
            // Without a job name extra, the job row keeps its layout text. jobId is still taken
            // from the extra, even if it is null.
            if (jobName != null) {
                jobText.setText(jobName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        backImage.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The job list request sends an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        ((PInterviewDetailPresenter) presenter).request(map, "api/v1/interview/selectjob");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_job://选择职位
                // Only jobIds is checked here, but the dialog lists jobNames, so both arrays are
                // expected to be the same length.
                if (((InterviewPresenter) model).jobIds.length < 1) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "您还没有发布岗位，请到个人中心先发布岗位", 1500);
                    return;
                }
                showJobDialog();//弹出职位选择对话框
                break;
            case R.id.rl_time://选择时间,弹出面试时间
                timePicker.show(selectedTimeText.getText().toString());
                break;
            case R.id.btn:
                //1)首先判断发送邀请的岗位ID,面试时间是否为空
                if (jobId == null || jobId.equals("")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "请选择面试岗位", 1500);
                    return;
                }
                if (interviewTime == null || interviewTime.equals("")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "请选择面试时间", 1500);
                    return;
                }
                //2）请求数据
                loadingDialog.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("job_seeker_id", seekerId);
                map.put("job_id", jobId);
                map.put("interview_time", interviewTime);
                ((PInterviewDetailPresenter) presenter).request(map, "api/v1/interview/interview_appointment");
                break;
        }
    }

    private AlertDialog jobDialog;
    private TextView selectedDateText;
    private TextView selectedTimeText;
    private DatePickerDialog timePicker;

    public void showJobDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("面试岗位");
        // Tapping an item only records its index. jobId and the job text change only when the
        // positive button is pressed.
        builder.setSingleChoiceItems(((InterviewPresenter) model).jobNames, selectedJobIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedJobIndex = which;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The same index reads both arrays, which keeps the shown name and the sent id
                // paired.
                jobText.setText(((InterviewPresenter) model).jobNames[selectedJobIndex]);
                jobId = ((InterviewPresenter) model).jobIds[selectedJobIndex];
                Log.i("job_name+job_id", ((InterviewPresenter) model).jobNames[selectedJobIndex] + "-" + jobId);
                // jobDialog is assigned by create below before any button can be pressed, so it is
                // set when these listeners run.
                jobDialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jobDialog.dismiss();

            }
        });
        // A new dialog is built on each opening and replaces the previous one in jobDialog.
        jobDialog = builder.create();
        jobDialog.show();
    }

    RelativeLayout timeLayout;


    private void initTimePicker() {
        // The range starts at the current moment, formatted by the same helper that later fills
        // the time views.
        String beginTime = DateFormatUtil.formatMillis(System.currentTimeMillis(), true);
        String endTime = null;
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. The string joins the raw fields without zero
        // padding.
        endTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 30) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        timePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(long time) {
                timeText.setText(DateFormatUtil.formatMillis(time, true));
                selectedTimeText.setText(DateFormatUtil.formatMillis(time, true));
                // The picker reports milliseconds, and integer division turns them into seconds
                // with the remainder dropped: 90,500 becomes "90".
                interviewTime = String.valueOf(time / 1000);
                Log.i("时间挫", interviewTime + " ");
            }
        }, beginTime, endTime);
        timePicker.setCancelable(true);
        timePicker.setTimeVisible(true);
        timePicker.setScrollLoop(true);
        timePicker.setShowAnim(true);
    }

}
