/*
 * Screen for submitting a good or bad evaluation of a job seeker, identified by the
 * "job_seeker_uid" and "id" Intent extras. createPresenter and createModel build an
 * UpEvaluationPresenter and an UpEvaluationCallback. loadData requests both tag lists, and that
 * model holds the selectedGoodsIds and selectedBadIds that onClick reads at submit time. The two
 * checkboxes switch evaluationType between "1" and "2" and show the matching tag layout.
 * Submitting turns the selected ids into a comma list and posts it to the appraise endpoint, or
 * shows a toast if nothing is selected.
 */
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
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.test.UpEvaluationCallback;
import com.test.UpEvaluationPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.HashMap;

public class UpEvaluationActivity extends BaseActivity implements View.OnClickListener {
    public FlowLayout goodsTags;
    public FlowLayout badTags;
    public LayoutInflater inflater;
    CheckBox goodCheckBox;
    CheckBox badCheckBox;
    ImageView backImage;
    TextView addCreditText;
    public LoadingDialog loadingDialog;
    public LinearLayout goodLayout;
    Button submitButton;
    /**
     * Sent as job_seeker_uid on submit, and null when the extra is missing.
     */
    String jobSeekerUid;
    String evaluationId;
    /**
     * 默认评价类型为好评
     */
    public String evaluationType="1";

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected UpEvaluationPresenter newPresenter() {
        return new UpEvaluationPresenter(this);
    }

    protected UpEvaluationCallback newModel() {
        return new UpEvaluationCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_mine_ll));
        try {
        Intent intent = getIntent();
        jobSeekerUid=intent.getStringExtra("job_seeker_uid");
        evaluationId=intent.getStringExtra("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.submitButton = findViewById(R.id.btn_up);
        this.goodLayout = findViewById(R.id.ll_good);
        // The dialog is shown as soon as the views are bound and cannot be cancelled by outside
        // touches. Nothing in this class dismisses it.
        this.loadingDialog = new LoadingDialog(this);
        this.loadingDialog.setNotice("加载中...");
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.show();
        this.addCreditText = findViewById(R.id.tv_up);
        this.backImage = findViewById(R.id.fanhui);
        // goodsTags and badTags hold the good and bad tag choices, and the checkbox handlers keep
        // only the one matching evaluationType visible.
        this.goodsTags = findViewById(R.id.search_fl);
        this.badTags = findViewById(R.id.search_fl_two);
        this.inflater = LayoutInflater.from(this);
        this.goodCheckBox = findViewById(R.id.checkbox1);
        this.badCheckBox = findViewById(R.id.checkbox2);

    }

    @Override
    public void initData() {
        // initView must run first, because each of these views is assigned there.
        backImage.setOnClickListener(this);
        goodCheckBox.setOnClickListener(this);
        badCheckBox.setOnClickListener(this);
        addCreditText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Both tag-list requests share the same empty map and differ only in their endpoint path.
        HashMap<String,String> params=new HashMap<>();
        ((UpEvaluationPresenter) this.presenter).request(params,"api/v1/evaluate/select_goodsname");
        ((UpEvaluationPresenter) this.presenter).request(params,"api/v1/evaluate/select_badname");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_up_evaluation;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            // Each checkbox click checks its own box and unchecks the other, so exactly one type
            // stays selected after any click.
            case R.id.checkbox1:
                evaluationType="1";
                goodsTags.setVisibility(View.VISIBLE);
                badTags.setVisibility(View.GONE);
                goodCheckBox.setChecked(true);
                badCheckBox.setChecked(false);
            break;
            case R.id.checkbox2:
                evaluationType="2";
                goodsTags.setVisibility(View.GONE);
                badTags.setVisibility(View.VISIBLE);
                badCheckBox.setChecked(true);
                goodCheckBox.setChecked(false);
                break;
            case R.id.tv_up:
                Intent intent = new Intent(this, AddCreditActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_up:
                /**
                 * ids要发给后台的好评或者差评的id
                 */
                String ids = null;
                if (evaluationType.equals("1")){
                     // Stripping the brackets from the collection's string form gives the comma
                     // list. For example, a list holding 3 and 5 prints "[3, 5]" and becomes "3,
                     // 5", and an empty list becomes "".
                     ids=String.valueOf(((UpEvaluationCallback)model).selectedGoodsIds).replace("[", "").replace("]","");

                }else if (evaluationType.equals("2")){
                     ids=String.valueOf(((UpEvaluationCallback)model).selectedBadIds).replace("[", "").replace("]","");

                }
                HashMap<String, String> params = new HashMap<>();
                params.put("job_seeker_uid",jobSeekerUid);
                if (evaluationType.equals("1")){
                    // An empty selection returns here, before the dialog is re-shown or any
                    // request is sent.
                    if (ids==null || ids.equals("")){
                        ToastUtil.showToastForDuration(this,"请选择好评",1000);
                        return;
                    }
                    params.put("type","1");
                    params.put("goods_evaluate_ids",ids);
                }else if (evaluationType.equals("2")){
                    if (ids==null ||ids.equals("")){
                        ToastUtil.showToastForDuration(this,"请选择差评",1000);
                        return;
                    }
                    params.put("type","2");
                    params.put("bad_evaluate_ids",ids);
                }
                // The same dialog from initView is reused with a new notice for the submit
                // request.
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                ((UpEvaluationPresenter) this.presenter).request(params,"api/v1/evaluate/appraise");
                break;
        }

    }
}
