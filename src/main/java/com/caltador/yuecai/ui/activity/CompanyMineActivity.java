/*
 * Loads and edits the user's own profile: name, nickname, gender, job, WeChat id, email and
 * referrer phone. initView shows a loading dialog and hides the form and the next button. loadData
 * then sends api/v1/login/infos through the presenter with no parameters. Six rows open an input
 * screen under their own request code, and onActivityResult writes the returned extra into the
 * matching field and label. Gender comes from a bottom dialog instead. The next button requires
 * name, gender, job id and email, then sends all seven values to the individual_company endpoint.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.BottomDialogHelper;
import com.test.CompanyMineCallback;
import com.test.CompanyMinePresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.InputEmailActivity;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;
import com.caltador.yuecai.ui.inputactivity.InputNameActivity;
import com.caltador.yuecai.ui.inputactivity.InputNickNameActivity;
import com.caltador.yuecai.ui.inputactivity.InputReferrerPhoneActivity;
import com.caltador.yuecai.ui.inputactivity.WXnumberActivity;

import java.util.HashMap;

public class CompanyMineActivity extends BaseActivity implements View.OnClickListener {

    ImageView backButton;
    private LinearLayout nameLayout;
    private LinearLayout nickNameLayout;
    private LinearLayout jobLayout;
    private LinearLayout wechatLayout;
    private LinearLayout emailLayout;
    private LinearLayout sexLayout;
    private LinearLayout referrerLayout;
    public TextView nameText;
    public TextView nickNameText;
    public TextView jobText;
    public TextView wechatText;
    public TextView emailText;
    public TextView sexText;
    public Button nextButton;
    public TextView referrerText;

    /*用户名*/
    public String userName;
    /*昵称*/
    public String nickName;
    /*职位名称*/
    public String jobName;
    /*职位名称id*/
    public String jobId;
    /*邮箱*/
    public String email;
    /*内推人手机号*/
    public String referrerPhone;
    /*微信号*/
    public String wechat;
    /*性别*/
    public String sex;
    /*加载框*/
    public LoadingDialog loadingDialog;

    public LinearLayout contentLayout;

    /**
     * Delegates to the protected newPresenter. loadData and the next button cast presenter back to
     * CompanyMinePresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Supplies the CompanyMineCallback from newModel as the model.
     */
    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected CompanyMinePresenter newPresenter() {
        return new CompanyMinePresenter(this);
    }

    protected CompanyMineCallback newModel() {
        return new CompanyMineCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_mine;
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.fanhui);

        // Shown at once with the 加载中... notice; outside touches cannot cancel it. The same dialog
        // is reused for submitting, with its notice changed.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setNotice("加载中...");
        loadingDialog.show();

        View titleView = findViewById(R.id.company_mine_ll);
        fixTitlePadding(titleView);

        nameLayout = (LinearLayout) findViewById(R.id.company_mine_name_ll);
        nameText = (TextView) findViewById(R.id.company_mine_name_tv);
        nickNameLayout = (LinearLayout) findViewById(R.id.company_mine_nick_name_ll);
        nickNameText = (TextView) findViewById(R.id.company_mine_nick_name_tv);
        sexLayout = (LinearLayout) findViewById(R.id.company_mine_sex_ll);
        jobLayout = (LinearLayout) findViewById(R.id.company_mine_jbo_ll);
        jobText = (TextView) findViewById(R.id.job_tv);
        wechatLayout = (LinearLayout) findViewById(R.id.company_wx_ll);
        wechatText = (TextView) findViewById(R.id.wx_name);
        emailLayout = (LinearLayout) findViewById(R.id.email_ll);
        emailText = (TextView) findViewById(R.id.tv_email);
        nextButton = (Button) findViewById(R.id.next_mine);
        sexText = (TextView) findViewById(R.id.company_mine_sex_tv);
        referrerText = (TextView) findViewById(R.id.tv_referrer);
        referrerLayout = (LinearLayout) findViewById(R.id.referrer_ll);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        // The form and the next button start invisible under the loading dialog. No code in this
        // class makes either visible again.
        contentLayout.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        nameLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        referrerLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Sends an empty parameter map; this activity adds no user id or other value to the request.
     */
    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        ((CompanyMinePresenter) presenter).request(params, "api/v1/login/infos");
    }

    /**
     * Request codes are 1 name, 2 nickname, 3 job, 4 referrer phone, 5 WeChat id and 6 email;
     * onActivityResult maps replies back by these numbers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.company_mine_name_ll:
                Intent intent_name = new Intent(this, InputNameActivity.class);
                if (userName != null) {
                    intent_name.putExtra("name", userName);
                }
                startActivityForResult(intent_name, 1);
                break;

            case R.id.company_wx_ll:
                Intent intent_wx = new Intent(this, WXnumberActivity.class);
                if (wechat != null) {
                    intent_wx.putExtra("wxnumber", wechat);
                }
                startActivityForResult(intent_wx, 5);
                break;

            case R.id.next_mine:
                // Required fields are checked in the order name, gender, job id, email, and the
                // first gap shows one toast and returns. Nickname, WeChat id and referrer phone
                // are optional and go into the map even when null, since HashMap accepts null
                // values.
                if (userName == null || userName.equals("")) {
                    ToastUtil.showToastForDuration(CompanyMineActivity.this, "请输入你名字", 1000);
                    return;
                }
                if (sex == null || sex.equals("")) {
                    ToastUtil.showToastForDuration(CompanyMineActivity.this, "请选择性别", 1000);
                    return;
                }
                if (jobId == null || jobId.equals("")) {
                    ToastUtil.showToastForDuration(CompanyMineActivity.this, "请选择你的职位", 1000);
                    return;
                }
                if (jobId == null || jobId.equals("")) {
                    ToastUtil.showToastForDuration(CompanyMineActivity.this, "请选择你的职位", 1000);
                    return;
                }
                if (email == null || email.equals("")) {
                    ToastUtil.showToastForDuration(CompanyMineActivity.this, "请输入你的联系邮箱", 1000);
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                // Reuses the loading dialog with a new notice. It shows only after all checks have
                // passed.
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                params.put("username", userName);
                params.put("nickname", nickName);
                params.put("job_id", jobId);
                params.put("mailbox", email);
                params.put("sex", sex);
                params.put("wechat", wechat);
                params.put("recommender_phone", referrerPhone);

                ((CompanyMinePresenter) presenter).request(params, "api/v1/companyinformation/individual_company");
                break;

            case R.id.company_mine_sex_ll:
                // The gender sheet is inflated fresh on each click, so its three handlers are
                // bound again every time it opens.
                View sexView = LayoutInflater.from(CompanyMineActivity.this).inflate(R.layout.check_sex_item, null);
                TextView finishText = (TextView) sexView.findViewById(R.id.finish);
                // Closes the sheet without touching sex, so any earlier choice is kept.
                finishText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                TextView nanButton = (TextView) sexView.findViewById(R.id.nan);
                TextView nvButton = (TextView) sexView.findViewById(R.id.nv);
                nanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sent value is "0" for 男 and "1" for 女. The field and the label
                        // change together, so the label matches what will be submitted.
                        sex = "0";
                        sexText.setText("男");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                nvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sex = "1";
                        sexText.setText("女");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                // Shown after all handlers are attached. Each handler dismisses whatever
                // BottomDialogHelper.bottomDialog holds when it is clicked.
                BottomDialogHelper.showBottomDialog(CompanyMineActivity.this, sexView);
                break;

            case R.id.company_mine_nick_name_ll:
                Intent intent_nick_name = new Intent(this, InputNickNameActivity.class);
                if (nickName != null) {
                    intent_nick_name.putExtra("nickname", nickName);
                }
                startActivityForResult(intent_nick_name, 2);
                break;

            case R.id.company_mine_jbo_ll:
                // Unlike the other rows, no current value goes to the job screen. Its result
                // brings back both job_name and job_id.
                Intent intent_job = new Intent(this, InputJobActivity.class);
                startActivityForResult(intent_job, 3);
                break;

            case R.id.email_ll:
                Intent intent_email = new Intent(this, InputEmailActivity.class);
                if (email != null) {
                    // The current email goes out under the jobname extra.
                    intent_email.putExtra("jobname", email);
                }
                startActivityForResult(intent_email, 6);
                break;

            case R.id.referrer_ll:
                Intent intent_ref = new Intent(this, InputReferrerPhoneActivity.class);
                if (referrerPhone != null) {
                    intent_ref.putExtra("phone", referrerPhone);
                }
                startActivityForResult(intent_ref, 4);
                break;

        }
    }

    /**
     * Does nothing when data is null. Otherwise only the request code picks the branch, and
     * resultCode is never read. If an extra is missing, getStringExtra returns null and that null
     * is stored. For example, request code 5 without a wxnumber extra sets wechat to null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 1 && requestCode == 1) {
                userName = data.getStringExtra("name");
                nameText.setText(userName);
            } else if (requestCode == 2 && requestCode == 2) {
                nickName = data.getStringExtra("nickname");
                nickNameText.setText(nickName);
            } else if (requestCode == 3 && requestCode == 3) {
                // Keeps both the display name and the id; only jobId is checked and sent on
                // submit.
                jobName = data.getStringExtra("job_name");
                jobId = data.getStringExtra("job_id");
                jobText.setText(jobName);
            } else if (requestCode == 4 && requestCode == 4) {
                referrerPhone = data.getStringExtra("phone");
                referrerText.setText(referrerPhone);
            } else if (requestCode == 5 && requestCode == 5) {
                wechat = data.getStringExtra("wxnumber");
                wechatText.setText(wechat);
            } else if (requestCode == 6 && requestCode == 6) {
                email = data.getStringExtra("email");
                emailText.setText(email);
            }
        }
    }
}
