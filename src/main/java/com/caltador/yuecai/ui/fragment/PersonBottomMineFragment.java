/*
 * Builds the personal "mine" tab: initData looks up the views in rootView, initView routes their
 * clicks to onClick, and refreshData asks the presenter for the job state and the resume's basic
 * information. onClick opens a screen for each row, using startActivityForResult with request
 * codes 0, 2, 3, 4 and 7 for the rows whose changes should show up here. Two values are read from
 * the model, a MineInfoPresenter: jobState for the job intension screen and myCall for the
 * customer-service dialog. When any launched screen returns, onActivityResult reissues the refresh
 * requests. Only a request-code-0 result also writes the returned job intension text straight into
 * jobIntensionText.
 */
package com.caltador.yuecai.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.BottomDialogHelper;
import com.test.LoadingDialog;
import com.test.MineInfoPresenter;
import com.test.PersonBottomMinePresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.ui.activity.AboutUsActivity;
import com.caltador.yuecai.ui.activity.DeliveryBeforeActivity;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.activity.JobApplyActivity;
import com.caltador.yuecai.ui.activity.JobCreditActivity;
import com.caltador.yuecai.ui.activity.MyWallActivity;
import com.caltador.yuecai.ui.activity.MyresumeActivity;
import com.caltador.yuecai.ui.activity.PTalkedActivity;
import com.caltador.yuecai.ui.activity.PersonInterviewActivity;
import com.caltador.yuecai.ui.activity.PersonSettingActivity;
import com.caltador.yuecai.ui.activity.PersonalInformationActivity;
import com.caltador.yuecai.ui.activity.SuggestActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.util.HashMap;

public class PersonBottomMineFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout customerLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout walletLayout;

    /**
     * This and the other public views are assigned only in initData, so they are null until it has
     * run.
     */
    public ImageView settingIcon;
    private LinearLayout homepageLayout;
    private RelativeLayout jobIntensionLayout;
    private RelativeLayout currentStatusLayout;
    public TextView jobIntensionText;
    private RelativeLayout inviteCodeLayout;

    private RelativeLayout resumeLayout;
    private RelativeLayout creditInquiryLayout;

    private LinearLayout talkedLayout;
    private LinearLayout submittedResumeLayout;
    private LinearLayout interviewLayout;
    private LinearLayout viewedLayout;

    public CircularImage avatarImage;
    public TextView advantageText;
    public TextView nameText;
    public TextView postCountText;
    public TextView chatCountText;

    /**
     * Created in initData with a loading notice. The invite-code click replaces that notice,
     * blocks outside-touch cancelling, and shows the dialog before it sends its request.
     */
    public LoadingDialog loadingDialog;
    @Override
    public BasePresenter createPresenter() {
        // The presenter is the PersonBottomMinePresenter built by newPresenter(). refreshData
        // and onClick cast presenter to that type, so changing what is returned here breaks those
        // casts.
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        // The model is a MineInfoPresenter. onClick casts model to that type to read jobState and
        // myCall, so whatever this returns must stay that type.
        return newMineModel();
    }

    /**
     * Protected so a subclass can supply its own presenter. The declared return type keeps it
     * compatible with the PersonBottomMinePresenter casts in refreshData and onClick.
     */
    protected PersonBottomMinePresenter newPresenter() {
        return new PersonBottomMinePresenter(this);
    }

    protected MineInfoPresenter newMineModel() {
        return new MineInfoPresenter(this);
    }

    @Override
    public void initData() {
        // getActivity() must be non-null here, so initData has to run while the fragment is
        // attached.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setNotice("加载中...");
        //为状态栏留出位置
        fixTitlePadding(rootView.findViewById(R.id.person_mine_ll));
        // Every lookup goes through rootView, so the layout from getLayoutId must already be
        // inflated. Each cast assumes the view type declared for that id in that layout.
        customerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_customer);
        feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.rl_feedback);
        aboutUsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_about_us);
        walletLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_wallet);
        avatarImage = (CircularImage) rootView.findViewById(R.id.im_pic);
        advantageText = (TextView) rootView.findViewById(R.id.advantage);
        nameText = (TextView) rootView.findViewById(R.id.name);
        chatCountText = (TextView) rootView.findViewById(R.id.chat_count);
        postCountText = (TextView) rootView.findViewById(R.id.post_count);
        settingIcon = (ImageView) rootView.findViewById(R.id.iv_set);
        homepageLayout = (LinearLayout) rootView.findViewById(R.id.p_homepage);
        jobIntensionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_job_intension);
        currentStatusLayout = (RelativeLayout) rootView.findViewById(R.id.rl_current_status);
        jobIntensionText = (TextView) rootView.findViewById(R.id.tv_job_intension);
        resumeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_resume);
        creditInquiryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_credit_inquiry);
        talkedLayout = (LinearLayout) rootView.findViewById(R.id.talked);
        submittedResumeLayout = (LinearLayout) rootView.findViewById(R.id.submitted_resume);
        interviewLayout = (LinearLayout) rootView.findViewById(R.id.interview);
        viewedLayout = (LinearLayout) rootView.findViewById(R.id.viewed);
        inviteCodeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_invitecode);

    }

    @Override
    public void initView() {
        // Uses the fields assigned in initData, so initData must run first or these calls throw
        // NullPointerException. The display-only views (avatar, name, counts, advantage, job
        // intension text) get no listener.
        customerLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        homepageLayout.setOnClickListener(this);
        jobIntensionLayout.setOnClickListener(this);
        currentStatusLayout.setOnClickListener(this);
        resumeLayout.setOnClickListener(this);
        creditInquiryLayout.setOnClickListener(this);
        submittedResumeLayout.setOnClickListener(this);
        interviewLayout.setOnClickListener(this);
        inviteCodeLayout.setOnClickListener(this);
        viewedLayout.setOnClickListener(this);
        talkedLayout.setOnClickListener(this);

    }

    @Override
    public void refreshData() {
        // Sends two separate requests, each with its own empty parameter map. Their responses are
        // handled by the presenter, not by this fragment.
        HashMap<String, String> map = new HashMap<String, String>();
        ((PersonBottomMinePresenter) presenter).request(map, "api/v1/jobintension/job_state");
        HashMap<String, String> map1 = new HashMap<String, String>();
        ((PersonBottomMinePresenter) presenter).request(map1, "api/v1/myresume/essential_information");
    }

    @Override
    public void onClick(View view) {
        // Ids not listed below do nothing. The request codes used here come back through
        // onActivityResult, and every one of them triggers a refresh.
        switch (view.getId()) {
            //设置
            case R.id.iv_set:
                startActivity(new Intent(MyApplication.instance, PersonSettingActivity.class));
                break;
            //邀请码
            case R.id.rl_invitecode:
                loadingDialog.setNotice("请求中...");
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                HashMap<String, String> params = new HashMap<String, String>();
                ((PersonBottomMinePresenter) presenter).request(params, "api/v1/invitationcode/select_invitationcode");
                break;
            //个人信息
            case R.id.p_homepage:
                // Request code 4 is shared with the interview list. Both results lead to the same
                // refresh.
                startActivityForResult(new Intent(getActivity(), PersonalInformationActivity.class), 4);
                break;
            case R.id.talked://沟通过
                Intent intentTalked = new Intent(getActivity(), PTalkedActivity.class);
                // The viewed case opens the same PTalkedActivity with discern 0 and a different
                // name. These two extras are the only thing that tells the two launches apart, and
                // both use request code 2.
                intentTalked.putExtra("discern", -1);
                intentTalked.putExtra("name", "沟通过");
                startActivityForResult(intentTalked, 2);
                break;
            case R.id.submitted_resume://已提交简历
                startActivityForResult(new Intent(getActivity(), DeliveryBeforeActivity.class), 3);
                break;
            case R.id.viewed://已投递
                Intent intentTwo = new Intent(getActivity(), PTalkedActivity.class);
                intentTwo.putExtra("discern", 0);
                intentTwo.putExtra("name","已投递");
                startActivityForResult(intentTwo, 2);
                break;
            case R.id.interview://面试
                startActivityForResult(new Intent(getActivity(), PersonInterviewActivity.class), 4);
                break;
            //我的简历
            case R.id.rl_my_resume:
                startActivityForResult(new Intent(MyApplication.instance, MyresumeActivity.class), 7);
                break;

            //求职意向
            case R.id.rl_job_intension:
                Intent intent = new Intent(MyApplication.instance, JobApplyActivity.class);
                // jobState is read at click time. If the model has not filled it yet, the job
                // intension screen receives whatever value the field holds then under the key
                // "ss".
                intent.putExtra("ss", ((MineInfoPresenter) model).jobState);
                startActivityForResult(intent, 0);
                break;
            //我的钱包
            case R.id.rl_my_wallet:
                // Writes "1" to the application-wide walletIdentity before opening the wallet.
                // Anything that reads that field afterwards sees this value.
                MyApplication.instance.walletIdentity = "1";
                startActivity(new Intent(MyApplication.instance, MyWallActivity.class));
                break;
            //求职信用查询
            case R.id.rl_credit_inquiry:
                startActivity(new Intent(getActivity(), JobCreditActivity.class));
                break;
            //当前身份
            case R.id.rl_current_status:
                Intent intent3 = new Intent(MyApplication.instance, IdentityActivity.class);
                // Opened with startActivity, so returning from the identity screen does not
                // trigger onActivityResult or a refresh.
                intent3.putExtra("identityshow", 2);
                startActivity(intent3);
                break;

            //我的客服
            case R.id.rl_my_customer:
                // The dialog layout is inflated with no parent. The phone text comes from the
                // model's myCall at click time.
                final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.my_service, null);
                final TextView phoneText = (TextView) dialogView.findViewById(R.id.phone_tv);
                TextView playView = (TextView) dialogView.findViewById(R.id.my_message_play);
                phoneText.setText(((MineInfoPresenter) model).myCall);
                playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The number is read back from the displayed text and trimmed, so " 12345
                        // " becomes "tel:12345". ACTION_DIAL only opens the dialer with the number
                        // filled in; it does not place the call.
                        String number = phoneText.getText().toString().trim();
                        Uri uri = Uri.parse("tel:" + number);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                        // Dismisses through the static BottomDialogHelper.bottomDialog. This
                        // depends on showBottomDialog below having already stored the dialog in
                        // that field.
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(getActivity(), dialogView);
                break;
            //意见反馈
            case R.id.rl_feedback:
                // Like the wallet row, this sets an application-wide flag before opening the
                // screen, so any later reader of suggestIdentity sees "0".
                MyApplication.instance.suggestIdentity = "0";
                startActivity(new Intent(MyApplication.instance, SuggestActivity.class));
                break;
            //关于我们
            case R.id.rl_about_us:
                startActivity(new Intent(MyApplication.instance, AboutUsActivity.class));
                break;

        }
    }

    /**
     * Empty here. onActivityResult calls it right after the job intension text is set, so a
     * subclass can override it to react to that change.
     */
    public void onJobIntensionUpdated() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning result, whatever its code, calls refreshData twice. Codes 2, 3 and 4 add
        // one more call, so a return from the interview list (code 4) sends six requests in total.
        super.onActivityResult(requestCode, resultCode, data);
        //刷新页面
        refreshData();
        refreshData();

        String stringExtra = "";

        if (requestCode == 2) {
            if (requestCode == 2) {
                refreshData();
            }
        }
        if (requestCode == 3) {
            if (requestCode == 3) {
                refreshData();
            }
        }
        if (requestCode == 4) {
            if (requestCode == 4) {
                refreshData();
            }
        }
        //求职意向结果

        if (requestCode == 0 && resultCode == 0) {
            // resultCode 0 is the value of RESULT_CANCELED, so a back press also enters this
            // branch. If data is then null, the NullPointerException is caught and printed, and
            // the text stays unchanged.
            try {
                stringExtra = data.getStringExtra("nn");
                jobIntensionText.setText(stringExtra);
                onJobIntensionUpdated();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        // initData looks up its view ids in this layout.
        return R.layout.p_bottom_mine_fragment;
    }
}
