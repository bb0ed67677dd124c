/*
 * Settings menu screen: it opens account binding, privacy, message and greeting screens and
 * handles logout. initView finds the views, initData attaches this activity as their click
 * listener, and onClick routes each tap by view id. The logout dialog disconnects the socket,
 * sends the logout request with the current token and clears the user data and the stored
 * identity. It then restarts MainActivity in a new task so that no earlier screen stays in the
 * back stack.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.DialogManager;
import com.test.LogoutCallback;
import com.test.PersonSettingPresenter;
import com.test.SharedPrefsUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.inputactivity.InputSetMessageActivity;

import java.util.HashMap;

/**
 * Holds no state of its own beyond view references; the presenter is used only for the logout
 * request.
 */
public class PersonSettingActivity extends BaseActivity implements View.OnClickListener {
    //绑定ui上控件与后台的联系
    private LinearLayout accountBindingLayout;
    private ImageView backImage;
    private LinearLayout jobLayout;
    private LinearLayout phoneLayout;
    private LinearLayout messageLayout;
    private Button logoutButton;


    //管理者p生成函数
    @Override
    public BasePresenter createPresenter() {
        // createPresenter delegates to newPresenter so a subclass can override that hook to
        // supply its own PersonSettingPresenter.
        return newPresenter();
    }
    //管理者m生成函数
    @Override
    public BaseModel createModel() {
        return buildModel();
    }
    //生成函数内容具体的p的实现
    protected PersonSettingPresenter newPresenter() {
        return new PersonSettingPresenter(this);
    }
    //生成函数内容具体的m的实现
    protected LogoutCallback buildModel() {
        return new LogoutCallback(this);
    }


    /**
     * Left empty because nothing needs fetching when the screen opens.
     */
    @Override
    public void loadData() {

    }


    @Override
    public void initView() {
        //设备中对控件的初始化
        //设备的适应
        fixTitlePadding(findViewById(R.id.company_mine_set_ll));
        //设置中对账号绑定
        accountBindingLayout = (LinearLayout) findViewById(R.id.Account_binding);
        //退出按钮
        backImage = (ImageView) findViewById(R.id.left_back);
        //设备中设置消息的ui界面
        messageLayout = (LinearLayout) findViewById(R.id.company_set_massage);
        //ui中退出中徐的按钮
        logoutButton = (Button) findViewById(R.id.log_out);
        // The phone row opens GreetingsActivity, and the row with the job-like id opens privacy
        // settings.
        phoneLayout = (LinearLayout) findViewById(R.id.company_mine_phone_ll);
        jobLayout = (LinearLayout) findViewById(R.id.company_mine_jbo_ll);
    }
    @Override
    public void initData() {
        //设置中对账号绑定
        accountBindingLayout.setOnClickListener(this);
        //退出按钮
        backImage.setOnClickListener(this);
        //退出登陆的按钮
        logoutButton.setOnClickListener(this);
        // initView must run first, because these calls go through the view fields it assigns.
        jobLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_setting;
    }

    //onClick点击监听
    @Override
    public void onClick(View v) {
        // Each case starts a screen or opens the dialog; any other id falls through to default and
        // does nothing.
        switch (v.getId()) {
            //账号绑定界面按钮
            case R.id.Account_binding:
                startActivity(new Intent(this, SetAccountBindingActivity.class));
                break;
            //退出按钮
            case R.id.left_back:
                finish();
                break;
            //设置的退出登陆按钮
            case R.id.log_out:
                showLogoutDialog();
                break;
            //隐私设置
            case R.id.company_mine_jbo_ll:
                startActivity(new Intent(this, PrivacySettingsActivity.class));
                break;
            //设置消息的按钮
            case R.id.company_set_massage:
                startActivity(new Intent(this, InputSetMessageActivity.class));
                break;
            case R.id.company_mine_phone_ll:
                startActivity(new Intent(this, GreetingsActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 退出登陆弹窗
     */
    public void showLogoutDialog() {
        // A shared instance is reused, so init must attach this activity before show is called.
        final DialogManager dialogManager = DialogManager.getInstance();
        dialogManager.init(this);
        // The layout is inflated by DialogManager, and onViewInflated receives it so the two
        // buttons can be wired up.
        dialogManager.show(R.layout.logout_dialog, 285, 165, new DialogManager.DialogCallback() {
            @Override
            public void onViewInflated(View view) {
                //确认退出
                view.findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed first, before this activity is replaced by the
                        // restart below.
                        dialogManager.dismiss();

                        // Closes the live socket before the token is dropped.
                        MyApplication.socketClient.disconnect();
                        // The token is read into the map before UserData is cleared, because clear
                        // would otherwise remove the value this request has to send.
                        HashMap<String, String> map = new HashMap<>();
                        //得到设备中用户的Token值
                        map.put("token", UserData.getInstance().token);
                        //将退出请求把返回参数传入服务器，等待返回信息
                        ((PersonSettingPresenter) PersonSettingActivity.this.presenter).request(map, "api/v1/login/logout");
                        //返回登陆界面
                        UserData.getInstance().clear();
                        // Blanking the stored identity stops a later launch from restoring the old
                        // session from preferences.
                        SharedPrefsUtil.putString(MyApplication.instance, "UserData", "identity", "");
                        // Uses the application context, which is why NEW_TASK is part of the
                        // flags.
                        Intent intent = new Intent(MyApplication.instance, MainActivity.class);
                        // CLEAR_TASK removes this screen and every other activity in the task, so
                        // Back cannot return to the logged-in screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        PersonSettingActivity.this.startActivity(intent);
                    }
                });
                //取消退出
                view.findViewById(R.id.tv_nologout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogManager.dismiss();
                    }
                });
            }
            @Override
            public void onDismissed() {
            }
        });
    }

}
