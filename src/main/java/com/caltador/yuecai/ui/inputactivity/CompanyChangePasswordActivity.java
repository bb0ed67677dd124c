/*
 * Lets the user change the login password. Three fields are validated locally in a fixed order,
 * and only a full pass sends the old, new and confirm values to the modify-password endpoint
 * through CompanyChangePasswordPresenter with the loading dialog shown. Each failing rule shows a
 * one-second toast and stops, with no request made.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ChangePasswordCallback;
import com.test.CompanyChangePasswordPresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class CompanyChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    public LoadingDialog loadingDialog;
    EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    Button submitButton;
    ImageView backButton;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected CompanyChangePasswordPresenter newPresenter() {
        return new CompanyChangePasswordPresenter(this);
    }

    protected ChangePasswordCallback newModel() {
        return new ChangePasswordCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_set_password;
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.left_back);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        fixTitlePadding(findViewById(R.id.chang_password));
        oldPasswordEdit = (EditText) findViewById(R.id.et_password_one);
        newPasswordEdit = (EditText) findViewById(R.id.et_password_two);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_password_three);
        submitButton = (Button) findViewById(R.id.btn_change_pw);
    }

    @Override
    public void initData() {
        // Back and submit both route to onClick, which tells them apart by view id.
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                this.finish();
                break;
            case R.id.btn_change_pw:
                // Values are trimmed, so leading or trailing spaces never count towards the
                // 6-character minimum or towards the equality checks.
                String oldpassword = oldPasswordEdit.getText().toString().trim();
                String newpassword = newPasswordEdit.getText().toString().trim();
                String confirmpassword = confirmPasswordEdit.getText().toString().trim();
                // The checks run in this order: old non-empty, old at least 6 characters, new
                // non-empty, confirm non-empty, new at least 6 characters, new equals confirm, old
                // differs from new. Only the first failing rule is reported. For example, old
                // "abc123", new "abcdef" and confirm "abcdeg" pass the length rules and stop at
                // the mismatch toast.
                if (oldpassword != null && !oldpassword.equals("")) {
                    if (oldpassword.length() >= 6) {
                        if (newpassword != null && !newpassword.equals("")) {
                            if (confirmpassword != null && !confirmpassword.equals("")) {
                                // The length rule applies to the new password only. The confirm
                                // value needs no separate length check, because it must then equal
                                // the new one.
                                if (newpassword.length() >= 6) {
                                    if (newpassword.equals(confirmpassword)) {
                                        // This rejects a new password equal to the old one after
                                        // trimming, for example old "abc123" and new " abc123 ".
                                        if (!oldpassword.equals(newpassword)) {
                                            loadingDialog.show();
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("oldpassword", oldpassword);
                                            map.put("newpassword", newpassword);
                                            // All three values are sent, including
                                            // confirmpassword, even though it already matched
                                            // newpassword locally.
                                            map.put("confirmpassword", confirmpassword);
                                            ((CompanyChangePasswordPresenter) presenter).request(map, "api/v1/setup/modify_pwd");
                                        } else {
                                            ToastUtil.showToastForDuration(this, "旧密码和新密码不能相同", 1000);
                                        }
                                    } else {
                                        ToastUtil.showToastForDuration(this, "两次新密码输入不一致", 1000);
                                    }
                                } else {
                                    ToastUtil.showToastForDuration(this, "新密码长度不正确", 1000);
                                }
                            } else {
                                ToastUtil.showToastForDuration(this, "确认密码不能为空", 1000);
                            }
                        } else {
                            ToastUtil.showToastForDuration(this, "新密码不能为空", 1000);
                        }
                    } else {
                        ToastUtil.showToastForDuration(this, "旧密码长度不正确", 1000);
                    }
                } else {
                    ToastUtil.showToastForDuration(this, "旧密码不能位空", 1000);
                }
                break;
        }
    }
}
