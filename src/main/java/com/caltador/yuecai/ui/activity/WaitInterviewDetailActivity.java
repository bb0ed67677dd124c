/*
 * Shows one pending interview and lets the user cancel it with a reason. The activity reads name
 * and id from the launching Intent, shows name as the title, and sends id to the details endpoint.
 * The detail TextViews are public and are not filled in by this class. Cancelling goes through
 * showCancelDialog, whose save button stores cancelReason and calls sendInterviewInfo, which
 * builds the cancellation message from recruiterUid, jobSeekerUid, jobId and interviewTime held by
 * the model.
 */
package com.caltador.yuecai.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.test.WaitInterviewDetailCallback;
import com.test.WaitInterviewDetailPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class WaitInterviewDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView backButton;
    TextView titleText;
    public TextView usernameText;
    public TextView jobNameText;
    public TextView salaryText;
    public TextView timeText;
    public TextView addressText;

    Button cancelButton;

    String name;
    String interviewId;
    public LoadingDialog loadingDialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected WaitInterviewDetailPresenter newPresenter() {
        return new WaitInterviewDetailPresenter(this);
    }

    protected WaitInterviewDetailCallback newModel() {
        return new WaitInterviewDetailCallback(this);
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        // The loading dialog is shown before any views are found, ahead of the details request,
        // and no dismiss call for it appears in this class.
        loadingDialog.show();
        fixTitlePadding(findViewById(R.id.input_phone_ll));
        backButton = (ImageView) findViewById(R.id.input_phone_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        Intent intent = getIntent();
        // A missing extra gives null: a null id is put into the request map as is, and a null name
        // leaves the title empty.
        name = intent.getStringExtra("name");
        interviewId = intent.getStringExtra("id");
        titleText.setText(name);
        usernameText = (TextView) findViewById(R.id.tv_username);
        jobNameText = (TextView) findViewById(R.id.tv_job_name);
        salaryText = (TextView) findViewById(R.id.money);
        timeText = (TextView) findViewById(R.id.time_tv);
        addressText = (TextView) findViewById(R.id.add_tv);
        cancelButton = (Button) findViewById(R.id.quxiao);
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", interviewId);
        ((WaitInterviewDetailPresenter) presenter).request(map, "api/v1/interview/z_details");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_phone_back:
                finish();
                break;
            case R.id.quxiao:
                showCancelDialog(this);
                break;
            default:
                break;
        }
    }

    public void sendInterviewInfo() {
        // The type, send_type and is_agree values are fixed. The ids and the time come from the
        // model, so they are whatever it holds at the moment the user confirms.
        HashMap<String, String> map = new HashMap<>();
        map  .put("id", interviewId);
        map.put("type", "5");
        map.put("recruiter_id", ((WaitInterviewDetailCallback) model).recruiterUid);
        map.put("job_seeker_id", ((WaitInterviewDetailCallback) model).jobSeekerUid);
        map.put("send_type", "1");
        map.put("job_id", ((WaitInterviewDetailCallback) model).jobId);
        map.put("interview_time", String.valueOf(((WaitInterviewDetailCallback) model).interviewTime));
        map.put("is_agree", "3");
        // The dialog's save handler sets cancelReason just before calling this method, so the
        // reason is non-empty when the call comes from the dialog.
        map.put("failure_cause", cancelReason);
        ((WaitInterviewDetailPresenter) presenter).request(map, "api/v1/chat/information");
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_waitinterview_detail;
    }


    /**
     * Reassigned on every cancel tap. The click listeners read this field, so they always act on
     * the latest dialog.
     */
    public Dialog cancelDialog;
    /**
     * Holds the last reason that passed the empty check; sendInterviewInfo sends it as failure_cause.
     */
    public String cancelReason;
    // 取消面试dialog
    private void showCancelDialog(final Context context) {
        // A fresh layout and dialog are built on each call, so the reason field starts empty every
        // time.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.welf_dialog, null);

        TextView cancelText = (TextView) layout.findViewById(R.id.cancel);
        TextView saveText = (TextView) layout.findViewById(R.id.save);
        TextView titleText = (TextView) layout.findViewById(R.id.tv_title);
        titleText.setText("确定取消与该牛人的面试邀请吗?");
        final EditText reasonEdit = (EditText) layout.findViewById(R.id.et_dlo);
        cancelDialog = new AlertDialog.Builder(context).setView(layout).create();
        // Touches outside the dialog do not close it.
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is stored in the field before the check, so an empty entry also
                // overwrites cancelReason. The reason is sent only when it is non-empty.
                cancelReason = reasonEdit.getText().toString().trim();
                // An empty reason keeps the dialog open and shows a toast, so the user can type a
                // reason and press save again.
                if (cancelReason == null || cancelReason.equals("")) {
                    ToastUtil.showToastForDuration(context, "请输入原因", 1500);
                } else {
                    cancelDialog.dismiss();
                    sendInterviewInfo();
                }

            }
        });
    }
}
