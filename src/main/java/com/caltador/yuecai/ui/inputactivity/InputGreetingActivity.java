/*
 * Sends a new greeting phrase to the server instead of returning it through an Intent.
 * createPresenter and createModel delegate to overridable factories that build an
 * InputGreetingPresenter and an AddGreetingCallback bound to this activity. initView also prepares
 * a loading dialog that outside touches cannot close. On confirm, non-blank trimmed text is put
 * under "content" and passed with the path "api/v1/greetings/addsayhello" to the presenter's
 * request while the dialog shows.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.AddGreetingCallback;
import com.test.InputGreetingPresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

/**
 *  APP打招呼用语输入页面
 */
public class InputGreetingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    EditText greetingEdit;
    TextView confirmButton;
    /**
     * Public, so code outside this class can reach the dialog once a request is under way; nothing
     * in this class dismisses it.
     */
    public LoadingDialog loadingDialog;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Protected so a subclass can supply a different presenter; createPresenter returns whatever
     * this method builds.
     */
    protected InputGreetingPresenter newPresenter() {
        return new InputGreetingPresenter(this);
    }

    protected AddGreetingCallback newModel() {
        return new AddGreetingCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_name_ll));
        backButton = (ImageView) findViewById(R.id.back);
        greetingEdit = (EditText) findViewById(R.id.input_add_greets);
        confirmButton = (TextView) findViewById(R.id.confirm_name);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCanceledOnTouchOutside(false);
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
                 * 添加打招呼用语，确定键
                 * 获取输入内容及判断
                 */
                String greeting = greetingEdit.getText().toString().trim();
                if (greeting != null && !greeting.equals("")) {
                    // The dialog is shown before the request is issued so it covers the whole
                    // call. The cast below depends on presenter being the object built by
                    // newPresenter.
                    loadingDialog.show();
                    HashMap<String, String> rawParams = new HashMap<>();
                    rawParams.put("content", greeting);
                    ((InputGreetingPresenter) presenter).request(rawParams, "api/v1/greetings/addsayhello");
                } else {
                    ToastUtil.showToastForDuration(this, "请输入打招呼用语", 1000);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_greeting;
    }
}
