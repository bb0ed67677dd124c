/*
 * Shows the chat settings for one conversation partner and sends chat requests through the
 * presenter. The partner's identity, id, name, job and avatar arrive as intent extras. initView
 * reads the extras and fills the header, initData makes this activity the click listener, and
 * loadData posts identity and id to the chatSetting endpoint. onClick turns clicks into back
 * navigation, opening AddCreditActivity, or delete, pin and unpin requests, each keyed by
 * job_seeker_id or recruiter_id according to the identity value. The identity and target id fields
 * are shared state that loadData and onClick read, so initView must run before either.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ChatSettingPresenter;
import com.test.ChatSettingPresenter2;
import com.test.LoadingDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.util.HashMap;
import com.bumptech.glide.Glide;

public class ChatSettingActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout reportLayout;
    public LinearLayout stickLayout;
    public ImageView backImage;
    public TextView jobNameView;
    public TextView userNameView;
    private String headPhoto;
    public Button deleteButton;
    public Switch topSwitch;
    /**
     * Copied from intent extras in initView; userIdentity picks the request key ("0" gives
     * job_seeker_id, "1" gives recruiter_id) and targetId becomes its value.
     */
    private String userIdentity, targetId, userName, jobName;
    public CircularImage avatarImage;
    public LinearLayout contentLayout;
    /**
     * Created in initView and shown before each delete, pin or unpin request; touches outside it
     * do not dismiss it.
     */
    public LoadingDialog loadingDialog;

    @Override
    public BaseModel createModel() {
        // The model slot is filled by newChatModel and the presenter slot by newPresenter; the
        // names do not match these roles, so follow the calls.
        return newChatModel();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * These protected factories let a subclass supply a different presenter or model, since
     * createPresenter and createModel only delegate to them.
     */
    protected ChatSettingPresenter newPresenter() {
        return new ChatSettingPresenter(this);
    }

    protected ChatSettingPresenter2 newChatModel() {
        return new ChatSettingPresenter2(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_message_ll));
        userNameView = findViewById(R.id.user_name);
        jobNameView = findViewById(R.id.job_tv);
        reportLayout = findViewById(R.id.ll_report);
        stickLayout = findViewById(R.id.ll_Stick);
        backImage = findViewById(R.id.left_back);
        topSwitch = findViewById(R.id.zhiding);
        deleteButton = findViewById(R.id.delete_btn);
        avatarImage = findViewById(R.id.chat_iv);
        contentLayout = findViewById(R.id.ll_content);
        // The content section starts hidden; no code in this class makes it visible again.
        contentLayout.setVisibility(View.GONE);
        // Exceptions while reading extras or loading the avatar are printed and swallowed, so the
        // screen still opens; an extra missing from the intent comes back as null.
        try {
            userIdentity = getIntent().getStringExtra("identity");
            targetId = getIntent().getStringExtra("id");
            headPhoto = getIntent().getStringExtra("head_photo");
            userName = getIntent().getStringExtra("username");
            jobName = getIntent().getStringExtra("job_name");
            userNameView.setText(userName);
            jobNameView.setText(jobName);
            // Glide rounds the corners with a 3-pixel radius before the image is placed in the
            // circular view.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(3));
            Glide.with(this).load(headPhoto).apply(requestOptions).into(avatarImage);
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {

        // One listener serves all five views, and onClick dispatches on the view id.
        stickLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        topSwitch.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_setting;
    }

    @Override
    public void loadData() {
        // Both keys go into the map even when an extra was absent, so a missing value is sent as
        // null.
        HashMap<String, String> params = new HashMap<>();
        params.put("identity", userIdentity);
        params.put("id", targetId);
        ((ChatSettingPresenter) presenter).request(params, "api/v1/chat/chatSetting");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.ll_report:
                // Built with the application instance rather than this activity, and no extras are
                // passed.
                Intent intent = new Intent(MyApplication.instance, AddCreditActivity.class);
                startActivity(intent);
                break;
            case R.id.delete_btn:
                loadingDialog.setNotice("删除中...");
                loadingDialog.show();
                HashMap<String, String> deleteSomeParams = new HashMap<>();
                // An identity other than "0" or "1" leaves the map empty, and the request is still
                // sent without an id.
                if (userIdentity.equals("0")) {
                    deleteSomeParams.put("job_seeker_id", targetId);
                } else if (userIdentity.equals("1")) {
                    deleteSomeParams.put("recruiter_id", targetId);
                }
                ((ChatSettingPresenter) presenter).request(deleteSomeParams, "api/v1/chat/deleteSomeOne");
                break;
            case R.id.zhiding:
                // The switch pins the chat when checked and unpins it otherwise
                if (topSwitch.isChecked()) {
                    loadingDialog.setNotice("请求中...");
                    loadingDialog.show();
                    HashMap<String, String> topParams = new HashMap<>();
                    if (userIdentity.equals("0")) {
                        topParams.put("job_seeker_id", targetId);
                    } else if (userIdentity.equals("1")) {
                        topParams.put("recruiter_id", targetId);
                    }
                    ((ChatSettingPresenter) presenter).request(topParams, "api/v1/chat/topSomeOne");
                } else {
                    loadingDialog.setNotice("请求中...");
                    loadingDialog.show();
                    HashMap<String, String> resetParams = new HashMap<>();
                    if (userIdentity.equals("0")) {
                        resetParams.put("job_seeker_id", targetId);
                    } else if (userIdentity.equals("1")) {
                        resetParams.put("recruiter_id", targetId);
                    }
                    ((ChatSettingPresenter) presenter).request(resetParams, "api/v1/chat/resetSomeOne");
                }
                break;
            default:
                break;
        }

    }
}
