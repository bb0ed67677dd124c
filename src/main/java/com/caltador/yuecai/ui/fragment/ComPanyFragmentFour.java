/*
 * Shows the employer's own account page: it looks up its header and counter views, wires sixteen
 * rows and icons to one click handler, and opens the matching screen for each. Profile data is
 * requested through the ComPanyFourPresenter in refreshData, which only sends once the bottom
 * pager has set listLoaded. Several screens are started for a result, and onActivityResult reloads
 * the page when they return. The service row builds a bottom dialog whose phone number comes from
 * the MyInfoPresenter model.
 */
package com.caltador.yuecai.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BottomDialogHelper;
import com.test.ComPanyFourPresenter;
import com.test.LoadingDialog;
import com.test.MyInfoPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.ui.activity.AboutUsActivity;
import com.caltador.yuecai.ui.activity.ComboActivity;
import com.caltador.yuecai.ui.activity.CommunicationActivity;
import com.caltador.yuecai.ui.activity.CompanyMineSetActivity;
import com.caltador.yuecai.ui.activity.CompanySettingActivity;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.activity.InterviewActivity;
import com.caltador.yuecai.ui.activity.InvoiceActivity;
import com.caltador.yuecai.ui.activity.JobCreditActivity;
import com.caltador.yuecai.ui.activity.MyWallActivity;
import com.caltador.yuecai.ui.activity.SuggestActivity;
import com.caltador.yuecai.ui.inputactivity.CompanyInfoActivity;
import com.caltador.yuecai.ui.inputactivity.JobManageActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.util.HashMap;

public class ComPanyFragmentFour extends BaseFragment implements View.OnClickListener {
    private LinearLayout receiveLayout;
    private ImageView settingIcon;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout jobManageLayout;
    private RelativeLayout companyInfoLayout;
    private RelativeLayout jobCreditLayout;
    /**
     * This class only looks up these public views and never sets their text or image itself.
     */
    public CircularImage photoImage;
    public TextView usernameText;
    public TextView companyNameText;
    public TextView chatCountText;
    public TextView meetCountText;
    private RelativeLayout switchLayout;
    public TextView jobNameText;
    public TextView loveCountText;
    public String username;
    public String headPhotoUrl;
    public TextView jobCountText;
    public LinearLayout contentLayout;
    public LoadingDialog loadingDialog;
    private RelativeLayout serviceLayout;
    private RelativeLayout suggestLayout;
    private RelativeLayout walletLayout;
    private RelativeLayout inviteCodeLayout;
    private LinearLayout messageLayout;
    private LinearLayout communicateLayout;
    private LinearLayout interviewLayout;
    private RelativeLayout walletTwoLayout;
    private RelativeLayout invoiceLayout;

    @Override
    public int getLayoutId() {
        return R.layout.c_fragmetn_four;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The declared return types fix the presenter as a ComPanyFourPresenter and the model as a
     * MyInfoPresenter, which is what the casts in refreshData and onClick expect.
     */
    protected ComPanyFourPresenter newPresenter(){
        return new ComPanyFourPresenter(this);
    }

    protected MyInfoPresenter newModel(){
        return new MyInfoPresenter(this);
    }

    @Override
    public void refreshData() {
        // Nothing is sent until listLoaded is true. The bottom pager sets the flag before its
        // first refreshData call, so earlier calls, including reloads from onActivityResult before
        // the page was first shown, do nothing. The request carries an empty parameter map.
        if (!listLoaded) return;
        HashMap<String,String> params=new HashMap<>();
        ((ComPanyFourPresenter)presenter).request(params,"api/v1/my/select_info");
    }

    @Override
    public void initView() {
        // Every view here is assigned in initData, so initData must run first or the first call
        // throws a NullPointerException. Each of these sixteen views has a matching case in
        // onClick.
        receiveLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        jobManageLayout.setOnClickListener(this);
        companyInfoLayout.setOnClickListener(this);
        jobCreditLayout.setOnClickListener(this);
        communicateLayout.setOnClickListener(this);
        interviewLayout.setOnClickListener(this);
        switchLayout.setOnClickListener(this);
        inviteCodeLayout.setOnClickListener(this);
        walletTwoLayout.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {

        receiveLayout= (LinearLayout) rootView.findViewById(R.id.jieshou);
        invoiceLayout= (RelativeLayout) rootView.findViewById(R.id.my_fp);

        // The dialog starts with a loading notice; the invite-code click replaces that notice, and
        // the new text stays for any later show.
        loadingDialog=new LoadingDialog(getActivity());
        loadingDialog.setNotice("加载中...");
        jobCountText= (TextView) rootView.findViewById(R.id.job_num);
        loveCountText=(TextView)rootView.findViewById(R.id.tv_love);
        chatCountText=(TextView)rootView.findViewById(R.id.num_chat);
        meetCountText = (TextView) rootView.findViewById(R.id.meet_count_tv);

        settingIcon= (ImageView) rootView.findViewById(R.id.iv_set);
         fixTitlePadding(rootView.findViewById(R.id.company_mine_ll));

        communicateLayout= (LinearLayout) rootView.findViewById(R.id.ll_communicate);
        serviceLayout= (RelativeLayout) rootView.findViewById(R.id.rl_my_service);
        suggestLayout= (RelativeLayout) rootView.findViewById(R.id.suggest_up);
        walletLayout= (RelativeLayout) rootView.findViewById(R.id.my_wallet);
        messageLayout=(LinearLayout)rootView.findViewById(R.id.company_mine_message);
        aboutUsLayout= (RelativeLayout) rootView.findViewById(R.id.about_us_rl);
        jobManageLayout= (RelativeLayout) rootView.findViewById(R.id.job_manage);
        companyInfoLayout= (RelativeLayout) rootView.findViewById(R.id.company_information);
        usernameText= (TextView) rootView.findViewById(R.id.username_tv);
        photoImage= (CircularImage) rootView.findViewById(R.id.photo_mine);
        companyNameText= (TextView) rootView.findViewById(R.id.company_name_tv);
        jobCreditLayout= (RelativeLayout) rootView.findViewById(R.id.job_credit);
        interviewLayout= (LinearLayout) rootView.findViewById(R.id.ll_interview);
        switchLayout= (RelativeLayout) rootView.findViewById(R.id.rl_switch);
        jobNameText= (TextView) rootView.findViewById(R.id.job_name);
        contentLayout= (LinearLayout) rootView.findViewById(R.id.ll_content_four);
        inviteCodeLayout= (RelativeLayout) rootView.findViewById(R.id.rl_invitecode);
        walletTwoLayout= (RelativeLayout) rootView.findViewById(R.id.my_wallet_two);
    }

    @Override
    public void onClick(View view) {
        // Request codes used below: 1 for the profile and credit screens, 2 for both communication
        // entries, 3 for interviews, 5 for job management and 10 for the package screen.
        // onActivityResult acts on all of them except 10.
        switch (view.getId()){
            case R.id.iv_set:
                startActivity(new Intent(getActivity(),CompanySettingActivity.class));
                break;
            case R.id.company_mine_message:
                startActivityForResult(new Intent(getActivity(),CompanyMineSetActivity.class),1);
                break;
            case R.id.ll_communicate:
                Intent i2=new Intent(getActivity(),CommunicationActivity.class);
                // Both communication entries open the same activity under request code 2 and
                // differ only in the string extra key: "1" here, "2" for the receive row.
                i2.putExtra("key","1");
                startActivityForResult(i2,2);
                break;
            case R.id.jieshou:
                Intent i1=new Intent(getActivity(),CommunicationActivity.class);
                i1.putExtra("key","2");
                startActivityForResult(i1,2);
                break;
            case R.id.ll_interview:
                startActivityForResult(new Intent(getActivity(),InterviewActivity.class),3);
                break;
            case R.id.job_manage:
                startActivityForResult(new Intent(getActivity(),JobManageActivity.class),5);
                break;
            case R.id.company_information:
                startActivity(new Intent(getActivity(),CompanyInfoActivity.class));
                break;
            case R.id.my_wallet:
                // Writes "0" into the shared walletIdentity field before opening the wallet.
                // Nothing in this class reads that field back.
                MyApplication.instance.walletIdentity="0";
                startActivity(new Intent(MyApplication.instance,MyWallActivity.class));
                break;
            case R.id.my_fp:
                startActivity(new Intent(MyApplication.instance,InvoiceActivity.class));
                break;
            case R.id.my_wallet_two:
                startActivityForResult(new Intent(MyApplication.instance,ComboActivity.class),10);
                break;
            case R.id.job_credit:
                startActivityForResult(new Intent(getActivity(),JobCreditActivity.class),1);
                break;
            case R.id.rl_switch:
                Intent intent=new Intent(MyApplication.instance,IdentityActivity.class);
                // identityshow is passed as the int 1, not as a string like the key extras above.
                intent.putExtra("identityshow",1);
                startActivity(intent);
                break;
            case R.id.rl_invitecode://邀请码
                // The dialog cannot be closed by touching outside it, and its notice replaces the
                // one set in initData. The request uses an empty parameter map.
                loadingDialog.setNotice("请求中...");
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                HashMap<String,String> params=new HashMap<>();
                ((ComPanyFourPresenter)presenter).request(params,"api/v1/invitationcode/select_invitationcode");
                break;
            case R.id.rl_my_service:
                // The layout is inflated with no parent, so it takes no layout params from a
                // container until the bottom dialog adds it.
                final View serviceView=LayoutInflater.from(getActivity()).inflate(R.layout.my_service,null);
                final TextView phoneView=(TextView) serviceView.findViewById(R.id.phone_tv);
                final TextView playView=(TextView) serviceView.findViewById(R.id.my_message_play);
                // The number shown comes from the model's myCall field at click time, and the dial
                // button reads it back from this text view.
                phoneView.setText(((MyInfoPresenter)model).myCall);
                playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the trimmed number filled in and does
                        // not place the call; the shared bottom dialog is then dismissed.
                        Uri uri= Uri.parse("tel:"+phoneView.getText().toString().trim());
                        Intent intent1=new Intent(Intent.ACTION_DIAL,uri);
                        startActivity(intent1);
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(getActivity(),serviceView);
                break;
            case R.id.suggest_up:
                // Writes "1" into the shared suggestIdentity field before opening SuggestActivity.
                MyApplication.instance.suggestIdentity="1";
                startActivity(new Intent(MyApplication.instance,SuggestActivity.class));
                break;
            case R.id.about_us_rl:
                startActivity(new Intent(getActivity(),AboutUsActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Profile and credit screens, both request code 1, trigger a reload only when they return
        // result code 1.
        if(requestCode==1&&resultCode==1){
            refreshData();
        }
            // Codes 5, 2 and 3 reload whatever the result code, cancellations included; code 10
            // never does. Each reload still depends on listLoaded inside refreshData.
            if(requestCode==5&&requestCode==5){
                refreshData();
            }
            if(requestCode==2&&requestCode==2){
                refreshData();
            }
            if(requestCode==3&&requestCode==3){
                refreshData();
        }

    }
}
