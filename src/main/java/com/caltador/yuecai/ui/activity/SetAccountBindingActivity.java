/*
 * Shows the account-binding settings screen, with rows for password, WeChat and phone whose labels
 * come from the shared UserData singleton. Each row opens an editing screen for a result. initView
 * looks up the views and fills the rows through refreshBindingRows. initData then makes this
 * activity the click listener, and onClick starts the matching screen with request code 1, 2 or 3.
 * onActivityResult acts only when the result code equals the request code, so any other result
 * leaves the rows as they were.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.inputactivity.CompanyChangPhoneActivity;
import com.caltador.yuecai.ui.inputactivity.CompanyChangePasswordActivity;
import com.caltador.yuecai.ui.inputactivity.SetPasswordActivity;

public class SetAccountBindingActivity extends BaseActivity implements View.OnClickListener {
    ImageView backButton;
    LinearLayout wxLayout;
    LinearLayout phoneLayout;
    TextView wxTextView;
    TextView phoneTextView;
    TextView pwdTextView;
    TextView pwStatusTextView;
    LinearLayout setPasswordLayout;

    @Override
    public void initView() {
        setPasswordLayout = (LinearLayout) this.findViewById(R.id.set_password);
        fixTitlePadding(findViewById(R.id.binding_ll));
        backButton = (ImageView) this.findViewById(R.id.left_back);
        phoneLayout = (LinearLayout) this.findViewById(R.id.bingding_phone);
        wxLayout = (LinearLayout) this.findViewById(R.id.company_mine_jbo_ll);
        pwdTextView = (TextView) this.findViewById(R.id.pwd_tv);
        pwStatusTextView = (TextView) this.findViewById(R.id.pw_tv);
        wxTextView = (TextView) this.findViewById(R.id.bind_wx);
        phoneTextView = (TextView) this.findViewById(R.id.phone_tv);
        refreshBindingRows();
    }

    /**
     * Recomputes each row label from UserData, so it can run again after a child screen changes
     * the account. is_pwd equal to 1 selects the change-password wording, and any other value
     * selects the set-password wording.
     */
    private void refreshBindingRows() {
        if (UserData.getInstance().is_pwd == 1) {
            pwdTextView.setText("修改密码");
            pwStatusTextView.setText("去设置");
        } else {
            pwdTextView.setText("设置密码");
            pwStatusTextView.setText("去设置");
        }
        // A null nickname, an empty one, or the literal text "null" all count as unbound and show
        // the bind prompt instead of a nickname.
        if (UserData.getInstance().wx_nickname == null || UserData.getInstance().wx_nickname.equals("") || UserData.getInstance().wx_nickname.equals("null")) {
            wxTextView.setText("去绑定");
        } else {
            wxTextView.setText(UserData.getInstance().wx_nickname);
        }

        // The phone is masked only when it is non-null, non-empty and not the literal "null".
        // Masking keeps characters 0 to 2 and everything from index 7, so 12345678901 shows as
        // 123****8901, and the number needs at least seven characters.
        if (UserData.getInstance().phone != null && !UserData.getInstance().phone.equals("") && !UserData.getInstance().phone.equals("null")) {
            String strphone = UserData.getInstance().phone;
            // 隐藏手机号中间四位
            phoneTextView.setText(strphone.substring(0, 3) + "****" + strphone.substring(7));
        } else {
            phoneTextView.setText("去设置");
        }
    }

    @Override
    public void initData() {
        setPasswordLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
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
            case R.id.company_mine_jbo_ll:
                Intent intent = new Intent(this, BingDingWXActivity.class);//绑定微信
                startActivityForResult(intent, 2);
                break;
            case R.id.bingding_phone:
                Intent phoneIntent = new Intent(this, CompanyChangPhoneActivity.class);//绑定新手机号
                startActivityForResult(phoneIntent, 3);
                break;
            case R.id.set_password:
                // Decided from UserData at click time, so the row opens the change screen when a
                // password exists and the set screen otherwise; both use request code 1.
                if (UserData.getInstance().is_pwd == 1) {
                    Intent passwordIntent = new Intent(this, CompanyChangePasswordActivity.class);
                    startActivityForResult(passwordIntent, 1);
                } else {
                    Intent passwordIntent = new Intent(this, SetPasswordActivity.class);
                    startActivityForResult(passwordIntent, 1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A password result only switches the label to the change wording without rereading
        // UserData. The WeChat and phone results rerun refreshBindingRows, which reads UserData
        // afresh.
        if (requestCode == 1 && resultCode == 1) {
            pwdTextView.setText("修改密码");
        } else if (requestCode == 2 && resultCode == 2) {
            refreshBindingRows();
        } else if (requestCode == 3 && resultCode == 3) {
            refreshBindingRows();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_account_binding;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }
}
