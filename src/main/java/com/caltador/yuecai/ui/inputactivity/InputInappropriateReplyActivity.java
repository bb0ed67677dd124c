/*
 * Submits a phrase for replying to unsuitable candidates to the server. The activity builds its
 * InputInappropriateReplyPresenter and InputInappropriateReplyCallback through protected
 * factories, creates a loading dialog in initView, and wires back and confirm to onClick in
 * initData. Confirm trims the text and rejects blank input with a toast. Otherwise it shows the
 * dialog and calls request with a one-entry map under "content" and the path
 * "api/v1/commonphrases/inappropriatelanguage".
 */
package com.caltador.yuecai.ui.inputactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.InputInappropriateReplyCallback;
import com.test.InputInappropriateReplyPresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

/**
 * APP不合适回复语输入页面
 */
public class InputInappropriateReplyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    EditText replyEdit;
    TextView confirmButton;
    public LoadingDialog loadingDialog;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected InputInappropriateReplyPresenter newPresenter() {
        return new InputInappropriateReplyPresenter(this);
    }

    protected InputInappropriateReplyCallback newModel() {
        return new InputInappropriateReplyCallback(this);
    }

    @Override
    public void initView() {
        // The dialog is created before the views are looked up, and touches outside it are ignored
        // so it cannot be tapped away while a request runs.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        fixTitlePadding(findViewById(R.id.input_name_ll));
        backButton = (ImageView) findViewById(R.id.back);
        replyEdit = (EditText) findViewById(R.id.input_add_greets);
        confirmButton = (TextView) findViewById(R.id.confirm_name);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_name:
                /**
                 * 添加不合适回复语，确定键
                 * 获取输入内容及判断
                 */
                String replyContent = replyEdit.getText().toString().trim();
                // A string of spaces trims to "" and gets the toast; for example "  ok " is sent
                // as "ok".
                if (replyContent != null && !replyContent.equals("")) {
                    loadingDialog.show();
                    // A fresh map is built on each tap and holds only the content key; no other
                    // parameters are added here.
                    HashMap<String, String> rawParams = new HashMap<>();
                    rawParams.put("content", replyContent);
                    ((InputInappropriateReplyPresenter) presenter).request(rawParams, "api/v1/commonphrases/inappropriatelanguage");
                } else {
                    ToastUtil.showToastForDuration(this, "请输入不合适回复语", 1000);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inputinappropriatereply;
    }
}
