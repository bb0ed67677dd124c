package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.EvaluateTagsPresenter;
import com.test.LoadingDialog;
import com.test.PersonAddEvaluatePresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 添加评判
 */

public class PersonAddEvaluateActivity extends BaseActivity implements View.OnClickListener {
    ImageView backIcon;
    TextView addCreditText;
    CheckBox goodCheckBox;
    CheckBox badCheckBox;
    Button submitButton;
    public LinearLayout goodLayout;
    String recordId;
    String jobSeekerUid;
    public FlowLayout goodFlowLayout;
    public FlowLayout badFlowLayout;
    public LoadingDialog loadingDialog;
    public LayoutInflater inflater;
    /**
     * Holds "1" for good or "2" for bad. It chooses both which tag list is read on submit and the
     * "type" sent to the server.
     */
    public String evaluateType = "1";

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected PersonAddEvaluatePresenter newPresenter() {

        return new PersonAddEvaluatePresenter(this);
    }

    protected EvaluateTagsPresenter newModel() {
        return new EvaluateTagsPresenter(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_mine_ll));
        // getStringExtra yields null for an absent extra, so either id may stay null and is then
        // put into the request map as it is.
        try {
            Intent intent = getIntent();
            jobSeekerUid = intent.getStringExtra("job_seeker_uid");
            recordId = intent.getStringExtra("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        submitButton = (Button) findViewById(R.id.btn_up);
        goodLayout = (LinearLayout) findViewById(R.id.ll_good);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        // Shown before loadData sends any request. Touches outside the dialog do not close it
        // while the tag lists load.
        loadingDialog.show();
        addCreditText = (TextView) findViewById(R.id.tv_up);
        backIcon = (ImageView) findViewById(R.id.fanhui);
        goodFlowLayout = (FlowLayout) findViewById(R.id.search_fl);
        badFlowLayout = (FlowLayout) findViewById(R.id.search_fl_two);
        inflater = LayoutInflater.from(this);
        goodCheckBox = (CheckBox) findViewById(R.id.checkbox1);
        badCheckBox = (CheckBox) findViewById(R.id.checkbox2);

    }

    @Override
    public void initData() {
        backIcon.setOnClickListener(this);
        goodCheckBox.setOnClickListener(this);
        badCheckBox.setOnClickListener(this);
        addCreditText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Both tag-list requests share one empty parameter map; only the endpoint path tells them
        // apart.
        HashMap<String, String> hashMap = new HashMap<>();
        ((PersonAddEvaluatePresenter) presenter).request(hashMap, "api/v1/evaluate/select_goodsname");
        ((PersonAddEvaluatePresenter) presenter).request(hashMap, "api/v1/evaluate/select_badname");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                // falls through: the good-review state is restored after finishing
            case R.id.checkbox1:
                evaluateType = "1";
                goodFlowLayout.setVisibility(View.VISIBLE);
                badFlowLayout.setVisibility(View.GONE);
                goodCheckBox.setChecked(true);
                badCheckBox.setChecked(false);
                break;

            case R.id.checkbox2:
                evaluateType = "2";
                goodFlowLayout.setVisibility(View.GONE);
                badFlowLayout.setVisibility(View.VISIBLE);
                badCheckBox.setChecked(true);
                goodCheckBox.setChecked(false);
                break;

            case R.id.tv_up:
                startActivity(new Intent(this, AddCreditActivity.class));
                break;

            case R.id.btn_up:
                // Only the list for the current evaluateType is read; the other id stays null.
                List<String> goodTagList = null;
                List<String> badTagList = null;
                String goodId = null;
                String badId = null;
                if (evaluateType.equals("1")) {
                    goodTagList = ((EvaluateTagsPresenter) model).selectedGoodsIds;
                    // The list's text form is stripped of its brackets to make a comma list. For
                    // example, [3, 7] becomes "3, 7", keeping the space after each comma. An empty
                    // list becomes "", which the check below rejects.
                    goodId = String.valueOf(goodTagList).replace("[", "");
                    goodId = goodId.replace("]", "");
                } else if (evaluateType.equals("2")) {
                    badTagList = ((EvaluateTagsPresenter) model).selectedBadIds;
                    badId = String.valueOf(badTagList).replace("[", "");
                    badId = badId.replace("]", "");
                }

                // One map serves both review kinds; the id key added to it depends on
                // evaluateType.
                HashMap<String, String> params = new HashMap<>();
                params.put("job_seeker_uid", jobSeekerUid);

                if (evaluateType.equals("1")) {
                    // An empty selection shows a toast and returns before the loading dialog opens
                    // or any request is sent.
                    if (goodId == null || goodId.equals("")) {
                        ToastUtil.showToastForDuration(this, "请选择好评", 1000);
                        return;
                    } else {
                        params.put("type","1");
                        params.put("goods_evaluate_ids", goodId);
                    }
                } else if (evaluateType.equals("2")) {
                    if (badId == null || badId.equals("")) {
                        ToastUtil.showToastForDuration(this, "请选择差评", 1000);
                        return;
                    } else {
                        params.put("type","2");
                        params.put("bad_evaluate_ids", badId);
                    }
                }

                // The dialog created in initView is reused with a new notice for the submit
                // request.
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                ((PersonAddEvaluatePresenter) presenter).request(params, "api/v1/evaluate/appraise");

                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_addevaluate;
    }
}
