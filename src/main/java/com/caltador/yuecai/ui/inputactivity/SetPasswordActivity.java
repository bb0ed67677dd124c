/*
 * Password-change screen: the user enters the new password twice, and each field has an eye button
 * that toggles between masked and plain text. initView binds the views and creates a loading
 * dialog. initData then registers this activity as the click listener for all four controls, and
 * onClick dispatches on the view id. The submit button checks length and equality locally, and
 * only then shows the dialog and sends the request through the presenter.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.test.SetPasswordModel;
import com.test.SetPasswordPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

/**
 * 修改密码
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    ImageView backButton;
    EditText firstPwdInput;
    EditText secondPwdInput;
    ImageView firstEyeToggle;
    ImageView secondEyeToggle;
    /**
     * false means the next click on that eye reveals the text; each click flips the flag after
     * applying the opposite state.
     */
    private boolean firstVisible;
    private boolean secondVisible;
    Button changeButton;
    /**
     * Public so code outside this class can reach it; touches outside the dialog do not dismiss
     * it.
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

    protected SetPasswordPresenter newPresenter() {
        return new SetPasswordPresenter(this);
    }

    protected SetPasswordModel newModel() {
        return new SetPasswordModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.chang_password));
        backButton = (ImageView) this.findViewById(R.id.left_back);
        firstPwdInput = (EditText) this.findViewById(R.id.edittext_passqord1);
        secondPwdInput = (EditText) this.findViewById(R.id.edittext_passqord2);
        firstEyeToggle = (ImageView) this.findViewById(R.id.iv_one);
        secondEyeToggle = (ImageView) this.findViewById(R.id.iv_two);
        // Created once here and reused for every submit.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        changeButton = (Button) findViewById(R.id.btn_change_pw);
    }

    @Override
    public void initData() {
        // Relies on initView having bound these views first; otherwise the calls would hit null
        // fields.
        firstEyeToggle.setOnClickListener(this);
        secondEyeToggle.setOnClickListener(this);
        backButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.iv_one:
                // firstVisible true means the text is shown, so this branch masks it again; the
                // other branch uses HideReturnsTransformationMethod to show plain text.
                if (firstVisible) {

                    /*不显示密码*/
                    firstPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //修改控件的背景
                    firstEyeToggle.setBackgroundResource(R.mipmap.eyes);
                } else {
                    //将EditText输入的内容设置为照样文本
                    firstPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    firstEyeToggle.setBackgroundResource(R.mipmap.open_eyes);
                }

                //光标移到末尾
                firstPwdInput.setSelection(firstPwdInput.getText().length());
                //更新改变
                firstVisible = !firstVisible;
                break;
            case R.id.iv_two:
                if (secondVisible) {

                    /*不显示密码*/
                    secondPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //修改控件的背景
                    secondEyeToggle.setBackgroundResource(R.mipmap.eyes);
                } else {
                    //将EditText输入的内容设置为照样文本
                    secondPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    secondEyeToggle.setBackgroundResource(R.mipmap.open_eyes);
                }

                //光标移到末尾
                secondPwdInput.setSelection(secondPwdInput.getText().length());
                //更新改变
                secondVisible = !secondVisible;
                break;
            case R.id.btn_change_pw:
                // Both values are trimmed before checking, so surrounding spaces never count: "
                // abc12  " has length 5 and is rejected.
                String first = firstPwdInput.getText().toString().trim();
                String second = secondPwdInput.getText().toString().trim();
                // Each failed check shows a toast and returns before the loading dialog appears,
                // so nothing is sent.
                if (first.length() < 6) {
                    Toast.makeText(MyApplication.instance, "第一次密码长度不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (second.length() < 6) {
                    Toast.makeText(MyApplication.instance, "第二次密码长度不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!first.equals(second)) {
                    Toast.makeText(MyApplication.instance, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingDialog.show();
                // Both keys carry the same string, because the check above made first and second
                // equal.
                HashMap<String, String> params = new HashMap<>();
                params.put("password", first);
                params.put("newpassword", second);
                ((SetPasswordModel) model).hideLoading();
                ((SetPasswordPresenter) presenter).request(params, "api/v1/setup/update_paw");
                break;
            default:
                break;
        }
    }

}
