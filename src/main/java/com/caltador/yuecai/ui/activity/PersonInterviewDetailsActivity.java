package com.caltador.yuecai.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.InterviewDetailsCallback;
import com.test.LoadingDialog;
import com.test.PersonInterviewDetailsPresenter;
import com.test.ToastUtil;
import com.test.UsualDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

/**
 * 功能: 个人中心找工作-面试邀请-面试详情
 */

public class PersonInterviewDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIcon;
    public TextView nameText;//面试人名字
    public TextView companyText;//面试公司名
    public TextView jobText;//面试职位
    public TextView salaryText;//面试薪资
    public TextView timeText;//面试时间
    public TextView stateText;
    public Button detailButton;
    public Button cancelButton;
    public Button agreeButton;
    public TextView cancelText;
    public LoadingDialog loadingDialog;
    public LinearLayout contentLayout;//内容布局显示控制
    public RelativeLayout stateLayout;
    public LinearLayout cancelLayout;
    private String interviewId;
    /**
     * Set by the button handler before a dialog opens and read when that dialog confirms: "2"
     * agree, "3" refuse, "4" cancel with a reason.
     */
    String operationType;
    public String jobSeekerId;
    public String recruiterId;
    /**
     * Kept in a field so the anonymous click listeners in showReasonDialog can dismiss it.
     */
    AlertDialog dialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected PersonInterviewDetailsPresenter newPresenter() {
        return new PersonInterviewDetailsPresenter(this);
    }

    protected InterviewDetailsCallback newModel() {
        return new InterviewDetailsCallback(this);
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        // INVISIBLE rather than GONE, so the content keeps its layout space while hidden.
        contentLayout.setVisibility(View.INVISIBLE);
        fixTitlePadding(findViewById(R.id.input_phone_ll));
        backIcon = (ImageView) findViewById(R.id.input_phone_back);
        nameText = (TextView) findViewById(R.id.tv_name);
        companyText = (TextView) findViewById(R.id.tv_companyname);
        jobText = (TextView) findViewById(R.id.tv_job);
        salaryText = (TextView) findViewById(R.id.tv_money);
        timeText = (TextView) findViewById(R.id.tv_time);
        detailButton = (Button) findViewById(R.id.elit_detail);
        cancelButton = (Button) findViewById(R.id.btn_quxiao);
        stateText = (TextView) findViewById(R.id.tv_state);
        stateLayout = (RelativeLayout) findViewById(R.id.rl_state);
        agreeButton = (Button) findViewById(R.id.btn_tongyi);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_quxiao);
        cancelLayout.setVisibility(View.GONE);
        cancelText = (TextView) findViewById(R.id.tv_quxiao);
        try {
            Intent intent = getIntent();
            // getStringExtra yields null for a missing "id", and that value goes into every
            // request map built here.
            interviewId = intent.getStringExtra("id");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {
        backIcon.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The same map, holding only "id", is sent to both the config endpoint and the details
        // endpoint.
        hashMap.put("id", interviewId);
        ((PersonInterviewDetailsPresenter) presenter).request(hashMap, "api/v1/login/system_config");
        ((PersonInterviewDetailsPresenter) presenter).request(hashMap, "api/v1/interview/q_details");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_phone_back:
                finish();
                break;

            case R.id.elit_detail:
                Intent detailsIntent = new Intent(MyApplication.instance, Joblistingsparticulars.class);
                // jobIntensionId is read from the model at click time, not when the view is built.
                detailsIntent.putExtra("id", ((InterviewDetailsCallback) model).jobIntensionId);
                startActivity(detailsIntent);
                break;

            case R.id.btn_tongyi:
                operationType = "2";
                showConfirmDialog(this, "同意接受面试！");
                break;

            case R.id.btn_quxiao:
                // The button's current label selects its action. Only the exact texts "取消", "评价"
                // and "拒绝" match; any other label makes the click do nothing.
                if (cancelButton.getText().toString().equals("取消")) {
                    operationType = "4";
                    showReasonDialog(this);
                } else if (cancelButton.getText().toString().equals("评价")) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("job_seeker_id", jobSeekerId);
                    intent.putExtra("recruiter_id", recruiterId);
                    intent.putExtra("id", interviewId);
                    intent.putExtra("key", 1);
                    startActivity(intent);
                } else if (cancelButton.getText().toString().equals("拒绝")) {
                    operationType = "3";
                    showConfirmDialog(this, "您确定要拒绝面试吗？");
                }
                break;

        }
    }

    public void showConfirmDialog(Activity activity, String content) {
        UsualDialog confirmDialog = new UsualDialog(activity, "温馨提示", content, "确定", "取消", false);
        // tv_out only closes the dialog. tv_enter closes it and submits the operationType stored
        // before it opened.
        confirmDialog.setClickListener(i -> {
            switch (i) {
                case R.id.tv_out:
                    confirmDialog.dismiss();
                    break;

                case R.id.tv_enter:
                    confirmDialog.dismiss();
                    loadingDialog.show();
                    loadingDialog.setNotice("取消中...");
                    // setCancelable(false) keeps the back key from closing the loading dialog
                    // while the request runs.
                    loadingDialog.setCancelable(false);
                    submitOperation();
                    break;
            }
        });
        confirmDialog.show();
    }

    /**
     * 提交操作请求
     */
    public void submitOperation() {
        // No reason is sent from here. The cancel path builds its own map with "failure_cause" in
        // showReasonDialog.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", operationType);
        hashMap.put("id", interviewId);
        ((PersonInterviewDetailsPresenter) presenter).request(hashMap, "api/v1/interview/operationinterview");
    }

    private void showReasonDialog(Context context) {
        View view = getLayoutInflater().inflate(R.layout.welf_dialog_two, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView save = (TextView) view.findViewById(R.id.save);
        EditText editText = (EditText) view.findViewById(R.id.et_dlo);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim removes surrounding blanks, so a reason of only spaces is rejected, and so
                // is the literal text "null".
                String text = editText.getText().toString().trim();
                if (text == null || text.equals("") || text.equals("null"))
                    ToastUtil.showToastForDuration(PersonInterviewDetailsActivity.this, "取消原因不能为空", 1500);
                else {
                    loadingDialog.setNotice("请求中...");
                    loadingDialog.show();
                    // Same endpoint and keys as submitOperation, plus "failure_cause" holding the
                    // trimmed reason.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("id", interviewId);
                    hashMap.put("type", operationType);
                    hashMap.put("failure_cause", text);
                    ((PersonInterviewDetailsPresenter) presenter).request(hashMap, "api/v1/interview/operationinterview");
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_p_interview_detail;
    }
}
