/*
 * Loads and edits the company introduction text. loadData requests the current introduction from
 * the presenter with an empty parameter map, while a loading dialog opened in initView is already
 * showing. A text watcher keeps a remaining-characters counter equal to 1000 minus the current
 * length. Submitting trims the text, rejects an empty result with a toast, and otherwise reuses
 * the same dialog with a submitting notice and sends the text under "companyintroduction" to the
 * update endpoint.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.CompanyIntroduceCallback;
import com.test.CompanyIntroducePresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class CompanyIntroduceActivity extends BaseActivity implements View.OnClickListener{


    public EditText contentEdit;
    public LoadingDialog loadingDialog;
    TextView sureButton;
    ImageView backButton;
    TextView countText;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        ((CompanyIntroducePresenter) presenter).request(map, "api/v1/companyhomepage/selectcompanyintroduce");//公司介绍
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the views are bound and before loadData runs, so it covers
        // the initial fetch.
        loadingDialog.show();
        fixTitlePadding(findViewById(R.id.input_wx_ll)); //标题

        contentEdit = (EditText) findViewById(R.id.et_suggest_content);

        backButton = (ImageView) findViewById(R.id.input_wx_back); //回退按钮
        countText = (TextView) findViewById(R.id.tv_num); // 剩余字数
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is computed from the live length, not enforced: 120 characters show
                // "880", and 1005 characters would show "-5".
                countText.setText(String.valueOf(1000 - s.length()));

            }
        });
        sureButton = (TextView) findViewById(R.id.wx_sure);

    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_sure: //确定

                String content; //公司介绍
                // Trimming means input made only of spaces or newlines counts as empty and is
                // rejected below.
                content = contentEdit.getText().toString().trim();
                if (content == null || content.equals("")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "请输入公司介绍", 1000);
                    return;
                }

                // Same dialog as the initial load; only its notice text changes from loading to
                // submitting.
                loadingDialog.setNotice("提交中...");
                loadingDialog.show();
                HashMap<String, String> params = new HashMap<>();
                // The whole trimmed text is sent as one value under the key the update endpoint
                // reads.
                params.put("companyintroduction", content);

                ((CompanyIntroducePresenter) presenter).request(params, "api/v1/companyhomepage/companyintroduce");//公司介绍
                break;
            case R.id.input_wx_back:
                finish();
                break;
        }
    }

    protected CompanyIntroducePresenter newPresenter() {
        return new CompanyIntroducePresenter(this);
    }

    protected CompanyIntroduceCallback newModel() {
        return new CompanyIntroduceCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_introduce;
    }

}
