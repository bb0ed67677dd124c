/*
 * Shows one interview's details for the id passed in the launching intent's "id" extra. initView
 * opens a loading dialog and hides the content and cancel-reason blocks before any request goes
 * out. loadData then sends that id to api/v1/login/system_config and api/v1/interview/z_details
 * through an InterviewDetailPresenter. The buttons read ids held by the InterviewDetailCallback
 * model (jobSeekerId, jobIntensionId, recruiterId) to view the resume, download it, or either
 * cancel the interview or open the comment screen. Cancelling goes through a confirm dialog and
 * then a reason dialog before the cancel request is sent.
 */
package com.caltador.yuecai.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.InterviewDetailCallback;
import com.test.InterviewDetailPresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.test.UsualDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class InterviewDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView backView;
    public TextView nameView;
    public TextView phoneView;
    public TextView jobView;
    public TextView moneyView;
    public TextView timeView;
    public TextView stateView;
    String interviewId;
    public Button eliteDetailButton;
    public Button downloadButton;
    public Button cancelButton;
    public LoadingDialog loadingDialog;
    public LinearLayout contentLayout;
    public LinearLayout cancelLayout;
    public TextView cancelReasonView;
    /**
     * Holds the latest reason dialog so its button listeners can dismiss it; each showReasonDialog
     * call replaces it.
     */
    public Dialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_interview_detail;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected InterviewDetailPresenter newPresenter() {
        return new InterviewDetailPresenter(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected InterviewDetailCallback newModel() {
        return new InterviewDetailCallback(this);
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        // The loading dialog goes up before any request is sent, and touches outside it do not
        // dismiss it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        contentLayout = findViewById(R.id.ll_content);
        // INVISIBLE hides the content but keeps its space in the layout, unlike the GONE used for
        // the cancel-reason block.
        contentLayout.setVisibility(View.INVISIBLE);
        fixTitlePadding(findViewById(R.id.input_phone_ll));
        backView = findViewById(R.id.input_phone_back);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);
        jobView = findViewById(R.id.tv_job);
        moneyView = findViewById(R.id.tv_money);
        timeView = findViewById(R.id.tv_time);
        eliteDetailButton = findViewById(R.id.elit_detail);
        downloadButton = findViewById(R.id.dlown);
        cancelButton = findViewById(R.id.btn_quxiao);
        // A missing "id" extra leaves interviewId null, and that null is put into every request
        // map built from it.
        interviewId = getIntent().getStringExtra("id");
        stateView = findViewById(R.id.tv_state);
        cancelLayout = findViewById(R.id.ll_quxiao);
        cancelLayout.setVisibility(View.GONE);
        cancelReasonView = findViewById(R.id.tv_quxiao);
    }

    @Override
    public void initData() {
        backView.setOnClickListener(this);
        eliteDetailButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // One map serves both requests below, so both carry the same "id".
        map.put("id", interviewId);
        ((InterviewDetailPresenter)presenter).request(map, "api/v1/login/system_config");
        //获取面试详情
        ((InterviewDetailPresenter)presenter).request(map, "api/v1/interview/z_details");
    }

    //设置点击界面
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_phone_back:
                finish();
                break;
            case R.id.elit_detail://精英简历
                Intent intent = new Intent(MyApplication.instance, EliteActivity.class);
                // The resume screen gets the job intention id as "id" and the job seeker id as
                // "u_id", the same pair the download request sends.
                intent.putExtra("id", ((InterviewDetailCallback)model).jobIntensionId);
                //传递求职者ID
                intent.putExtra("u_id", ((InterviewDetailCallback)model).jobSeekerId);
                startActivity(intent);
                break;
            case R.id.dlown://下载精英简历
                loadingDialog.setNotice("下载中...");
                HashMap<String, String> map = new HashMap<>();
                //获取求职者ID
                map.put("u_id", ((InterviewDetailCallback)model).jobSeekerId);
                //获取求职意向ID
                map.put("id", ((InterviewDetailCallback)model).jobIntensionId);
                ((InterviewDetailPresenter)presenter).request(map, "api/v1/elitelist/download_resume");
                break;
            case R.id.btn_quxiao://取消面试或去评论，进入评论界面
                // The button's label picks the action. Exactly "取消" leads to the cancel
                // confirmation; any other text opens CommentActivity with both party ids and the
                // interview id.
                if (cancelButton.getText().toString().equals("取消")) {
                    showConfirmDialog(InterviewDetailActivity.this, "您确定要取消面试吗？");
                } else {
                    Intent in = new Intent(InterviewDetailActivity.this, CommentActivity.class);
                    in.putExtra("job_seeker_id",((InterviewDetailCallback)model).jobSeekerId);
                    in.putExtra("recruiter_id",((InterviewDetailCallback)model).recruiterId);
                    in.putExtra("id",interviewId);
                    startActivity(in);
                }
                break;
            default:
                break;
        }
    }

    //消息确认框，判断是否取消面试
    public void showConfirmDialog(Activity context, String message) {
        UsualDialog usualDialog = new UsualDialog(context, "温馨提示", message, "确定", "取消",false);
        // The listener receives the id of the tapped view: tv_out only closes the dialog, while
        // tv_enter closes it and then opens the reason dialog.
        usualDialog.setClickListener(viewId -> {
            switch (viewId) {
                case R.id.tv_out://如果点击了取消
                    usualDialog.dismiss();
                    break;
                case R.id.tv_enter://如果点击了接受
                    usualDialog.dismiss();
                    //弹出取消面试原因弹框
                    showReasonDialog(InterviewDetailActivity.this);
                    break;
                default:
                    break;
            }
        });
        usualDialog.show();
    }

    //弹出取消面试原因弹框
    private void showReasonDialog(Context context) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, since the AlertDialog supplies the container through
        // setView.
        View layout = inflater.inflate(R.layout.welf_dialog_two, null);
        TextView tv_cancel = layout.findViewById(R.id.cancel);
        TextView tv_save = layout.findViewById(R.id.save);
        EditText et_enter = layout.findViewById(R.id.et_dlo);
        dialog = new AlertDialog.Builder(context).setView(layout).create();
        // Outside touches cannot close the dialog, so it ends through its cancel button or a back
        // press.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = et_enter.getText().toString().trim();
                // Trimmed input that is empty or the literal text "null" is refused with a toast,
                // and the dialog stays open for another try.
                if (value == null || value.equals("") || value.equals("null")) {
                    ToastUtil.showToastForDuration(InterviewDetailActivity.this,"取消原因不能为空",1500);
                } else {
                    loadingDialog.setNotice("请求中...");
                    loadingDialog.show();
                    //取消面试接口
                    HashMap<String,String> map=new HashMap<>();
                    // The cancel request sends the interview id, the operation type and the
                    // trimmed reason. The reason dialog itself stays open while the request runs.
                    map.put("id",interviewId);
                    map.put("type","4");
                    map.put("failure_cause",value);
                    ((InterviewDetailPresenter)presenter).request(map, "api/v1/interview/operationinterview");
                }
            }
        });
    }
}
