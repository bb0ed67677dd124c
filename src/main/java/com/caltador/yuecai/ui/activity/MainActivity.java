/*
 * Runs the login screen. initView resets the agreement flag and the launch counter in
 * MyApplication, asks for runtime permissions, and sets up a ViewPager holding a password-login
 * fragment and a quick-login fragment under a TabLayout. initData wires the WeChat icon and the
 * two policy links to onClick, which either opens a text screen or sends a WeChat authorization
 * request. The presenter is a MainPresenter and the model a WechatAuthCallback.
 */
package com.caltador.yuecai.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.test.ToastUtil;
import com.test.LoadingDialog;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.MainPresenter;
import com.test.WechatAuthCallback;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.ui.fragment.LoginFragmentOne;
import com.caltador.yuecai.ui.fragment.LoginFragmentTwo;

import java.util.ArrayList;
import java.util.List;

/**
 * Login screen with password and quick-login tabs, WeChat login, and an agreement checkbox that
 * drives MyApplication.instance.agreementState.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public LoadingDialog loadingDialog;
    @Override
    public BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }
    /**
     * Request code sent with the permission request so its result can be matched to this call.
     */
    private static final int REQUEST_CODE = 1000;
    /**
     * Runs only on Android 6.0 (API 23) and later, where permissions are granted at runtime. If
     * any one of the eight permissions is missing, all eight are requested together in a single
     * call, including those already granted.
     */
    private void checkAndRequestPermissions() {
        // 检查权限并请求未授予的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.INTERNET
                    ) != PackageManager.PERMISSION_GRANTED ||

                    ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED ||

                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED ||

                    ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.REQUEST_INSTALL_PACKAGES
                    ) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(
                        new String[]{
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.INTERNET,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.CAMERA,
                                Manifest.permission.REQUEST_INSTALL_PACKAGES
                        },
                        REQUEST_CODE
                );
            }
        }
    }
    protected MainPresenter createMainPresenter(){
        return new MainPresenter(this);
    }
    protected WechatAuthCallback newModel(){
        return new WechatAuthCallback(this);
    }

    private ImageView wechatLoginIcon;
    private IWXAPI wxApi;
    public TabLayout tabLayout;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    private MainPagerAdapter pagerAdapter;
    public TextView userAgreementText;
    public TextView serviceText;
    CheckBox agreeCheckBox;
    @Override
    public void initView() {
        // Each time the view is built, the agreement starts as not accepted (0), so a fresh login
        // screen never carries over an earlier acceptance until the checkbox sets it to 1.
        MyApplication.instance.agreementState = 0;
        checkAndRequestPermissions();
        userAgreementText = findViewById(R.id.user);
        serviceText = findViewById(R.id.service);
        wechatLoginIcon = findViewById(R.id.iv_wx);
        tabLayout = findViewById(R.id.tab_login);
        fragments = new ArrayList<>();
        viewPager = findViewById(R.id.vp_main);
        fragments.add(new LoginFragmentOne());
        fragments.add(new LoginFragmentTwo());
        // Keeps both login fragments alive while the user switches between the two tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The dialog is given the notice 请求中... and cannot be dismissed by touching outside it;
        // nothing in this class shows it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        MyApplication.launchCount = 0;
        fixTitlePadding(findViewById(R.id.ll_title));
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked sets agreementState to 1 and unchecked sets it to 0. The background is
                // swapped by hand to show the state.
                if (agreeCheckBox.isChecked()){
                    agreeCheckBox.setBackgroundResource(R.drawable.checktrue);
                    MyApplication.instance.agreementState = 1;
                } else {
                    agreeCheckBox.setBackgroundResource(R.drawable.checkfales);
                    MyApplication.instance.agreementState = 0;
                }
            }
        });
    }

    @Override
    public void initData() {
        wechatLoginIcon.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        serviceText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.service:
                startActivity(new Intent(MyApplication.instance, ServiceTermsActivity.class));
                break;
            case R.id.iv_wx:
                // A new IWXAPI is created and registered with the app id on every click, but the
                // installed check that follows goes through the shared MyApplication.wxApi rather
                // than this local instance.
                wxApi = WXAPIFactory.createWXAPI(this, MyApplication.instance.wxAppId);
                wxApi.registerApp(MyApplication.instance.wxAppId);
                // If the WeChat client is not installed, a toast shows for 1000 ms and no request
                // is sent.
                if (!MyApplication.wxApi.isWXAppInstalled()) {
                    ToastUtil.showToastForDuration(this, "您还未安装微信客户端", 1000);
                    return;
                }
                final SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks WeChat for permission to read the user's profile. WeChat
                // echoes state back in its response, so whatever handles the response can
                // recognize this login request.
                req.scope = "snsapi_userinfo";
                req.state = "yuecai_wx_login";
                wxApi.sendReq(req);
                break;

            case R.id.user:
                startActivity(new Intent(MyApplication.instance, PrivacyPolicyActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_login;
    }
    /**
     * Serves the shared fragment list by position, with the titles 密码登录 and 快速登录. titles must keep
     * one entry per fragment or getPageTitle throws.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {
        public List<BaseFragment> fragments;
        public String[] titles = new String[]{"密码登录", "快速登录"};

        public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void loadData() {

    }
}
