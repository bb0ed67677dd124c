/*
 * Lets the user choose whether their resume is hidden, and opens the screen that manages blocked
 * companies. initView first asks the server for the current state using an empty parameter map.
 * After that, every change of the switch sends ctrl "yes" or "no" to the hideResume endpoint.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.PrivacySettingsCallback;
import com.test.PrivacySettingsPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class PrivacySettingsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private RelativeLayout shieldingLayout;
    /**
     * The value sent as ctrl on the last change: "yes" when the switch is checked, "no" when it is
     * not.
     */
    public String hideResumeCtrl;
    public Switch privacySwitch;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createPrivacyModel();
    }

    protected PrivacySettingsPresenter newPresenter() {
        return new PrivacySettingsPresenter(this);
    }

    protected PrivacySettingsCallback createPrivacyModel() {
        return new PrivacySettingsCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_settings;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_message_ll));

        backButton = findViewById(R.id.left_back);
        shieldingLayout = findViewById(R.id.privacy_rl);
        privacySwitch = findViewById(R.id.pingbijianli);

        // The request needs no parameters, so an empty map is sent.
        HashMap<String,String> map = new HashMap<>();
        ((PrivacySettingsPresenter) presenter).request(map,"api/v1/setup/get_resume_state");

        // Runs on every change of checked state, whether the change comes from a tap or from code.
        // Each change sends one hideResume request.
        privacySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hideResumeCtrl = "yes";

                    HashMap<String,String> map = new HashMap<>();
                    map.put("ctrl",hideResumeCtrl);

                    ((PrivacySettingsPresenter) presenter).request(map,"api/v1/setup/hideResume");
                } else {
                    hideResumeCtrl = "no";

                    HashMap<String,String> map = new HashMap<>();
                    map.put("ctrl",hideResumeCtrl);

                    ((PrivacySettingsPresenter) presenter).request(map,"api/v1/setup/hideResume");
                }
            }
        });
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        shieldingLayout.setOnClickListener(this);
        // The switch also gets this click listener, but onClick has no case for its id. A tap on
        // it is handled only by the checked-change listener.
        privacySwitch.setOnClickListener(this);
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
            case R.id.privacy_rl:
                Intent intent = new Intent(MyApplication.instance, ShieldingCompanyActivity.class);
                startActivity(intent);
                break;
        }
    }

}
