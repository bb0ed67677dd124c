/*
 * Shows or generates the user's free invitation code. initView reads the "free_code_is" extra: "1"
 * hides the generate button and shows the code from "free_invitation_code", and any other value
 * hides the free-code block. Nothing loads on start. The generate button shows a loading dialog
 * and posts an empty map to api/v1/invitationcode/generateinvitationcode through an
 * InvitationCodePresenter, with an InvitationCodeCallback as the model.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.InvitationCodeCallback;
import com.test.InvitationCodePresenter;
import com.test.LoadingDialog;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class InvitationCodeActivity extends BaseActivity implements View.OnClickListener {
    public TextView codeView;
    public Button generateButton;
    public LoadingDialog loadingDialog;
    private ImageView backView;
    public LinearLayout freeLayout;

    /**
     * Holds the raw "free_code_is" extra; only the exact string "1" counts as a code already
     * generated.
     */
    public String freeCodeFlag;
    public String invitationCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_weaith;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected InvitationCodePresenter newPresenter() {
        return new InvitationCodePresenter(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected InvitationCodeCallback newModel() {
        return new InvitationCodeCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        backView = findViewById(R.id.left_back);
        codeView = findViewById(R.id.code_two_tv);
        generateButton = findViewById(R.id.btn_code2);
        freeLayout = findViewById(R.id.ll_free);

        loadingDialog = new LoadingDialog(InvitationCodeActivity.this);
        loadingDialog.setCanceledOnTouchOutside(false);

        //获取是否有免费邀请码标识
        try {
            Intent intent = getIntent();
            freeCodeFlag = intent.getStringExtra("free_code_is");
            //1 表示已经生成过邀请码，展示邀请码
            if (freeCodeFlag.equals("1")) {
                generateButton.setVisibility(View.GONE);
                // A missing "free_invitation_code" extra sets the text to null, which the TextView
                // shows as empty.
                invitationCode = intent.getStringExtra("free_invitation_code");
                codeView.setText(invitationCode);
            } else {//其他，不展示邀请码布局
                freeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        generateButton.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }


    @Override
    //设置点击界面
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.btn_code2://生成邀请码
                // The dialog is shown before the request goes out, and initView already set it not
                // to close on outside touches.
                loadingDialog.show();
                HashMap<String,String> map=new HashMap<>();
                ((InvitationCodePresenter)presenter).request(map, "api/v1/invitationcode/generateinvitationcode");
                break;
            default:
                break;
        }
    }
}
