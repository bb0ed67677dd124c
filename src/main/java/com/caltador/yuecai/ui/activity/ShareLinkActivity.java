/*
 * Screen that either shows a free invitation code passed in by the caller or offers a button that
 * asks the server to generate one. initView reads the intent extras to decide which part is
 * visible. A tap on the button shows a loading dialog and sends an empty request through
 * ShareLinkPresenter.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.LoadingDialog;
import com.test.ShareLinkModel;
import com.test.ShareLinkPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class ShareLinkActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBack;
    public LinearLayout freeLayout;
    public Button code2Button;
    public TextView codeTwoText;
    public LoadingDialog progressDialog;
    public String invitationCode, freeCode;

    @Override
    public ShareLinkPresenter createPresenter() {
        return new ShareLinkPresenter(this);
    }

    @Override
    public ShareLinkModel createModel() {
        return new ShareLinkModel(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        leftBack = (ImageView) findViewById(R.id.left_back);
        codeTwoText = (TextView) findViewById(R.id.code_two_tv);
        code2Button = (Button) findViewById(R.id.btn_code2);
        freeLayout = (LinearLayout) findViewById(R.id.ll_free);
        progressDialog = new LoadingDialog(this);
        // Tapping outside the dialog does not close it.
        progressDialog.setCanceledOnTouchOutside(false);
        try {
            Intent intent = getIntent();
            freeCode = intent.getStringExtra("free_code_is");
            // If free_code_is is missing, freeCode is null and the equals call throws; the catch
            // only prints the trace, so both the button and the free-code area stay visible.
            if (freeCode.equals("1")) {
                code2Button.setVisibility(View.GONE);
                invitationCode = intent.getStringExtra("free_invitation_code");
                codeTwoText.setText(invitationCode);
            } else {
                // Any value other than "1", e.g. "0", hides the free-code area and keeps the
                // generate button.
                freeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        code2Button.setOnClickListener(this);
        leftBack.setOnClickListener(this);
    }

    /**
     * Left empty: nothing is fetched when the screen opens, only on a button tap.
     */
    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_link;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.btn_code2:
                // Shown before the request goes out; nothing in this class dismisses it.
                progressDialog.show();
                // The map stays empty, so this screen passes no parameters to the endpoint.
                HashMap<String, String> map = new HashMap<>();
                ((ShareLinkPresenter) presenter).request(map,"api/v1/invitationcode/generateinvitationcode");
                break;
        }
    }
}
