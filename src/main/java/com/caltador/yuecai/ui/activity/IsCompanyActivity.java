/*
 * Lets the user check a company audit status and act on it. loadData runs from the refresh button
 * and from the swipe gesture. It shows the loading dialog and posts an empty request to the
 * audit-status endpoint through the presenter. The next button reads auditState from the model: 1
 * opens CompanyMineActivity and closes this screen, and any other value posts an empty request to
 * the upload endpoint. Presenter and model are cast back to IsCompanyPresenter and
 * CompanyAuditCallback at each use, so the two factories must keep returning those types.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.CompanyAuditCallback;
import com.test.IsCompanyPresenter;
import com.test.LoadingDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class IsCompanyActivity extends BaseActivity {

    public Button upNextButton;

    public LinearLayout contentLayout;
    public TextView titleName;
    public TextView causeText;
    public LoadingDialog loadingDialog;

    /**
     * Delegates to newPresenter so a subclass can swap the presenter. Whatever it returns must
     * still be an IsCompanyPresenter, or the casts in loadData and in the next button throw
     * ClassCastException.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected IsCompanyPresenter newPresenter() {
        return  new IsCompanyPresenter(this);
    }

    /**
     * The model follows the same rule: the next button casts model to CompanyAuditCallback to read
     * auditState.
     */
    protected CompanyAuditCallback newModel() {
        return  new CompanyAuditCallback(this);
    }
    ImageView backButton;
    public Button refreshButton;
    @Override
    public void initView() {
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshButton = findViewById(R.id.initdata);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        fixTitlePadding(findViewById(R.id.company_message_ll));
        contentLayout = findViewById(R.id.ll_content);
        // Starts invisible, and nothing in this class makes it visible again.
        contentLayout.setVisibility(View.INVISIBLE);
        titleName = findViewById(R.id.title_name_tv);
        causeText = findViewById(R.id.cause_tv);
        upNextButton = findViewById(R.id.up_next);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        
        upNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // auditState is read at click time, so the branch follows the latest value the
                // model holds. For example, once a status answer has set it to 1, the button
                // navigates instead of uploading.
                if(((CompanyAuditCallback) model).auditState==1){
                    Intent intent = new Intent(MyApplication.instance, CompanyMineActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    loadingDialog.show();
                    HashMap<String,String>params = new HashMap<String,String>();
                    ((IsCompanyPresenter) presenter).request(params, "api/v1/companyinformation/uploadinformation");
                }
            }
        });
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sw);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // The spinner is cleared as soon as the request is issued, not when it answers.
                // The loading dialog shown by loadData is the progress cue.
                refreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        ((IsCompanyPresenter) presenter).request(params, "api/v1/companyinformation/auditstatus");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_is_company;
    }
}
