/*
 * Shows one complaint's details and lets the user send a reply to it. initView reads the complaint
 * id from the launching intent and puts up a blocking loading dialog. loadData asks
 * ComplaintDetailsPresenter for the detail with that id, and the send button posts the trimmed
 * reply text with the same id through the same presenter.
 */
package com.caltador.yuecai.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ComplaintDetailsPresenter;
import com.test.ComplaintDetailsPresenter2;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

/**
 * 投诉详情
 */
public class ComplaintDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView backView;
    private TextView sendView;
    private EditText inputEdit;
    /**
     * Taken from the intent extra "id"; null when the caller set none, and sent as it is in both
     * requests.
     */
    private String complaintId;
    public LinearLayout listLayout;
    public LoadingDialog loadingDialog;
    @Override
    public int getLayoutId() {
        return  R.layout.activity_complaint_details;
    }

    protected ComplaintDetailsPresenter newPresenter() {
        return new ComplaintDetailsPresenter(this);
    }

    protected ComplaintDetailsPresenter2 buildModel() {
        return new ComplaintDetailsPresenter2(this);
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
        fixTitlePadding(findViewById(R.id.rl_title));
        listLayout = findViewById(R.id.ll_list);
        backView = findViewById(R.id.left_back);
        inputEdit = findViewById(R.id.et_input);
        sendView = findViewById(R.id.tv_send);
        // A failure while reading the extra is only printed, leaving complaintId null.
        try {
            complaintId = getIntent().getStringExtra("id");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Back presses and outside taps cannot close this dialog, so it stays up until code
        // dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("页面加载中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public void initData() {
        backView.setOnClickListener(this);
        sendView.setOnClickListener(this);
    }

    /**
     * The id sent here is the one initView read from the intent.
     */
    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id",complaintId);//投诉id
        ((ComplaintDetailsPresenter) presenter).request(params,"api/v1/complaint/complaintdetail");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_send:
                // After trim, input made only of spaces counts as empty and just shows a toast.
                String content = inputEdit.getText().toString().trim();
                if(content==null||content.equals("")){
                    ToastUtil.showToastForDuration(this,"投诉内容不能为空",1000);
                }else{
                    // The same dialog is reused with new text while the reply is submitted.
                    loadingDialog.setNotice("提交中...");
                    loadingDialog.show();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id",complaintId);//投诉id
                    // Replies sent from this screen always carry tag "0".
                    params.put("tag","0");
                    params.put("content",content);

                    ((ComplaintDetailsPresenter) presenter).request(params,"api/v1/complaint/replyIt");
                }
                break;

        }
    }
}
