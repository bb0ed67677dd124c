/*
 * Password login screen. It fills the phone and password fields from a remembered JSON record. It
 * then checks the typed phone number, the password and the app-wide agreement flag, and sends the
 * credentials as a map to the presenter's login path while a modal loading dialog shows. initData
 * finds the views and must run before initView, which only attaches this fragment as click
 * listener to them. One onClick serves every view by id: login, the eye icon that toggles password
 * masking, and two texts that open the password-retrieval and sign-up activities.
 */
package com.caltador.yuecai.ui.fragment;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.test.LoadingDialog;
import com.test.LoginOnePresenter;
import com.test.LoginPresenter;
import com.test.PhoneUtils;
import com.test.SharedPrefsUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.ui.activity.RetrievePasswordActivity;
import com.caltador.yuecai.ui.activity.SiginActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The generic arguments fix the presenter and model types built by createPresenter and
 * createModel, and this fragment is passed to both so they can call back into it.
 */
public  class LoginFragmentOne extends BaseFragment<LoginOnePresenter, LoginPresenter> implements View.OnClickListener {
    public LoadingDialog loadingDialog;
    private String username, password;
    public TextView siginNowText;
    public TextView findPasswordText;
    public Button loginButton;
    public EditText phoneEdit;
    public EditText passwordEdit;
    public ImageView showEyesImage;
    CheckBox privacyCheckBox;
    /**
     * False while the password is masked. The eye click reads it to choose the next state, so the
     * screen starts masked, matching the closed-eye icon set in initData.
     */
    private boolean passwordVisible;

    @Override
    public LoginOnePresenter createPresenter() {
        return new LoginOnePresenter(this);
    }

    @Override
    public LoginPresenter createModel() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_fragment_one;
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void initData() {
        privacyCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setNotice("登陆中...");
        // Touches outside the dialog do not dismiss it, so it stays up until code hides it.
        loadingDialog.setCanceledOnTouchOutside(false);
        MyApplication.launchCount = 0;
        siginNowText = rootView.findViewById(R.id.sigin_now);
        findPasswordText = rootView.findViewById(R.id.find_password);
        loginButton = rootView.findViewById(R.id.login);
        phoneEdit = rootView.findViewById(R.id.edittext_number1);
        passwordEdit = rootView.findViewById(R.id.edittext_passqord1);
        showEyesImage = rootView.findViewById(R.id.login_show_eyes);
        showEyesImage.setBackgroundResource(R.mipmap.eyes);
        // A non-empty stored JSON string fills both fields. optString yields an empty string for a
        // missing key, and a malformed string is caught and only logged, which leaves the fields
        // blank.
        String json = SharedPrefsUtil.getString(MyApplication.instance, "remember", "json");
        if (json != null && !json.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                username = jsonObject.optString("username");
                password = jsonObject.optString("password");
                phoneEdit.setText(username);
                passwordEdit.setText(password);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void initView() {
        // These views are assigned in initData, so that method has to have run first or these
        // calls dereference null fields.
        findPasswordText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        showEyesImage.setOnClickListener(this);
        siginNowText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Checks run in order and stop at the first failure, each with a toast: phone
                // format, empty password, password under six characters, then the agreement flag.
                // For example, "abc12" is rejected at length 5.
                String phoneNumber = phoneEdit.getText().toString().trim();
                String passwordNumber = passwordEdit.getText().toString().trim();
                if (!PhoneUtils.isMobileNumber(phoneNumber)) {
                    Toast.makeText(MyApplication.instance, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else if (passwordNumber.equals("")) {
                    Toast.makeText(MyApplication.instance, "密码不得为空", Toast.LENGTH_SHORT).show();
                } else if (passwordNumber.length() < 6) {
                    Toast.makeText(MyApplication.instance, "密码长度不正确", Toast.LENGTH_SHORT).show();
                } else {
                    // The agreement check reads the global MyApplication.instance.agreementState,
                    // and a value of zero blocks the request.
                    if (MyApplication.instance.agreementState == 0) {
                        Toast.makeText(MyApplication.instance, "请勾选隐私政策和服务条款", Toast.LENGTH_SHORT).show();
                    } else {
                        loadingDialog.show();
                        // The trimmed phone and password go to the presenter under the keys phone
                        // and password for the login path.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("phone", phoneNumber);
                        map.put("password", passwordNumber);
                        model.showLoading();
                        presenter.request(map, "api/v1/login/login");
                    }
                }
                break;
            case R.id.login_show_eyes:

                if (passwordVisible) {//现在是显示 点击后隐藏
                    //密码不可见
                    passwordEdit
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    //切换指定图标
                    showEyesImage.setBackgroundResource(R.mipmap.eyes);
                } else {
                    //密码可见
                    passwordEdit
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    //切换指定图标
                    showEyesImage.setBackgroundResource(R.mipmap.open_eyes);
                }

                //切换后将EditText光标置于末尾
                passwordEdit.setSelection(passwordEdit.getText().length());
                // The flag is flipped only after the masking and icon are updated, because the
                // branch above must read the old value.
                passwordVisible = !passwordVisible;
                break;


            case R.id.find_password:
                startActivity(new Intent(getActivity(), RetrievePasswordActivity.class));
                break;
            case R.id.sigin_now:
                startActivity(new Intent(getActivity(), SiginActivity.class));
                break;
        }
    }
}
