/*
 * Shows the company settings screen, where each row opens its own screen, the back arrow closes
 * this one and the logout button asks for confirmation before logging out. initView looks up the
 * views, initData makes this activity their single click listener, and onClick dispatches by view
 * id. createPresenter and createModel return the CompanySettingPresenter and
 * CompanySettingCallback built around this activity, and the presenter later sends the logout
 * request.
 */
package com.caltador.yuecai.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.CompanySettingCallback;
import com.test.CompanySettingPresenter;
import com.test.SharedPrefsUtil;
import com.test.UsualDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.inputactivity.InputSetMessageActivity;

import java.util.HashMap;

/**
 * 企业设置
 */
public class CompanySettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references filled by initView and given click listeners by initData.
     */
    private LinearLayout accountBindingLayout;
    private ImageView backView;
    private LinearLayout messageLayout;
    private LinearLayout jboLayout;
    private LinearLayout phoneLayout;
    Button logoutButton;

    /**
     * The logout handler casts presenter to CompanySettingPresenter, so this must keep returning
     * the object built by newPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_setting;
    }

    protected CompanySettingPresenter newPresenter(){
        return new CompanySettingPresenter(this);
    }
    protected CompanySettingCallback buildModel(){
        return new CompanySettingCallback(this);
    }
    @Override
    public void initView() {
        logoutButton = findViewById(R.id.next_mine);
        fixTitlePadding(findViewById(R.id.company_mine_set_ll));
        accountBindingLayout = (LinearLayout) findViewById(R.id.Account_binding);
        backView = findViewById(R.id.left_back);
        messageLayout = findViewById(R.id.company_set_massage);
        jboLayout = findViewById(R.id.company_mine_jbo_ll);
        phoneLayout = findViewById(R.id.company_mine_phone_ll);
    }

    @Override
    public void initData() {
        // Every row and the logout button share this activity as their listener, so one onClick
        // handles them all.
        accountBindingLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        jboLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Ids not listed in this switch are ignored.
        switch (v.getId()) {
            case R.id.Account_binding:
                intent = new Intent(this, SetAccountBindingActivity.class);
                startActivity(intent);
                break;
            case R.id.left_back:
                finish();
                break;
            case R.id.company_set_massage:
                intent = new Intent(this, InputSetMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.company_mine_jbo_ll:
                intent = new Intent(this, GreetingsActivity.class);
                startActivity(intent);
                break;
            case R.id.company_mine_phone_ll:

                // The phone row opens InappropriateReplyActivity.
                intent = new Intent(this, InappropriateReplyActivity.class);
                startActivity(intent);
                break;
            case R.id.next_mine:
                // Nothing is logged out here; the logout steps run only when the user confirms in
                // the dialog.
                showLogoutDialog(this, "您确定要退出登录吗？");
                break;
        }
    }
    /**
     * On confirm, closes the chat socket and sends a logout request with the current token. It
     * then wipes the local user data and the stored identity, and restarts MainActivity as the
     * only activity left in the task.
     */
    public void showLogoutDialog(Activity activity, String message) {
        // Final so the click lambda below can dismiss it; the arguments give the title, the
        // message, then the confirm and cancel labels.
        final UsualDialog dialog = new UsualDialog(activity, "温馨提示",
                message, "确定", "取消", false);
        // The listener gets the id of the tapped dialog view: tv_out only closes the dialog,
        // tv_enter runs the logout, and any other id does nothing.
        dialog.setClickListener((id) -> {
            switch (id) {
                case R.id.tv_out:
                    dialog.dismiss();
                    break;
                case R.id.tv_enter:
                    dialog.dismiss();
                    MyApplication.socketClient.disconnect();
                    HashMap<String, String> params1 = new HashMap<>();
                    // The token has to be copied into the request parameters before UserData is
                    // cleared a few lines below.
                    params1.put("token", UserData.getInstance().token);
                    ((CompanySettingPresenter) presenter).request(params1, "api/v1/login/logout");
                    //清除用户信息
                    UserData.getInstance().clear();
                    // The stored identity under the UserData preferences is replaced with an empty
                    // string.
                    SharedPrefsUtil.putString(MyApplication.instance, "UserData", "identity", "");

                    Intent intent1 = new Intent(MyApplication.instance, MainActivity.class);
                    // CLEAR_TASK works only together with NEW_TASK; the pair removes this settings
                    // screen and everything beneath it, so Back cannot return to signed-in
                    // screens.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                    break;
            }
        });
        // Nothing in the listener runs until the dialog is shown and a button is tapped.
        dialog.show();
    }
}
