/*
 * Shows the about page. initView shows a loading dialog that the user cannot cancel, binds the
 * contact and edition text views, and sends a request to the about endpoint through the
 * controller. initData then wires the back, privacy and service rows to onClick. Nothing in this
 * class fills the text views or dismisses loadingDialog, which is why they are public fields.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.AboutUsController;
import com.test.AboutUsPresenter;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout privacyLayout;
    public TextView backView;
    private RelativeLayout serviceLayout;
    public TextView phoneView;
    public TextView mailboxView;
    public TextView qqView;
    public TextView wechatView;
    public TextView mcPhoneView;
    public TextView mcMailboxView;
    public TextView mcQqView;
    public TextView mcWechatView;
    public TextView editionView;
    public TextView mcEditionView;

    public LoadingDialog loadingDialog;

    @Override
    public BasePresenter createPresenter() {
        // newPresenter only builds the controller used as presenter. initView relies on this
        // when it casts presenter back to AboutUsController.
        return newPresenter();
    }

    /**
     * Paired with createPresenter: both factories receive this activity, and the protected new*
     * methods let a subclass supply its own controller or model.
     */
    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected AboutUsController newPresenter() {
        return new AboutUsController(this);
    }

    protected AboutUsPresenter newModel() {
        return new AboutUsPresenter(this);
    }


    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("数据加载中...");
        // Back presses cannot close the dialog, so it stays up until something outside this method
        // dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        fixTitlePadding(findViewById(R.id.about_title));
        backView = findViewById(R.id.us_left_back);
        privacyLayout = findViewById(R.id.privacy);
        serviceLayout = findViewById(R.id.service);

        phoneView = findViewById(R.id.phone);
        mailboxView = findViewById(R.id.mailbox);
        qqView = findViewById(R.id.QQ);
        wechatView = findViewById(R.id.wechat);
        editionView = findViewById(R.id.edition);

        mcPhoneView = findViewById(R.id.mc_phone);
        mcMailboxView = findViewById(R.id.mc_mailbox);
        mcQqView = findViewById(R.id.mc_qq);
        mcWechatView = findViewById(R.id.mc_wechat);
        mcEditionView = findViewById(R.id.mc_edition);

        // The about request carries no parameters, so the map stays empty.
        HashMap<String, String> map = new HashMap<>();
        ((AboutUsController) presenter).request(map, "api/v1/about/about");

    }

    @Override
    public void initData() {
        // These views are bound in initView, so initView must have run before this method or the
        // calls fail on null.
        backView.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.us_left_back:
                finish();
                break;
            case R.id.privacy:
                // The application context only names the target component here; the start still
                // goes through this activity, so no new-task flag is needed.
                Intent privacyIntent = new Intent(MyApplication.instance, PrivacyPolicyActivity.class);
                startActivity(privacyIntent);
                break;
            case R.id.service:
                Intent serviceIntent = new Intent(MyApplication.instance, ServiceTermsActivity.class);
                startActivity(serviceIntent);
                break;

        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void loadData() {

    }
}
