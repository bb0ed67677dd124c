/*
 * Shows evaluations between a job seeker and a company and lets the user submit selected comment
 * ids or delete an evaluation. The intent's "key" extra selects the direction: 0 or any other
 * value. That choice decides the titles and every endpoint used for fetching names, submitting and
 * deleting. Requests go through the CommentPresenter. The CommentCallback model supplies the
 * selected ids and the zEvalId or jobEvalId used for deletion. The three ids read from the intent
 * are stored in fields and reused in each later request.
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
import com.test.CommentCallback;
import com.test.CommentPresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentActivity extends BaseActivity implements View.OnClickListener {

    public TextView topTitleOne;
    public TextView topTitleTwo;
    public TextView contentOne;
    public TextView contentTwo;
    public TextView deleteView;
    Button submitButton;
    ImageView backIcon;
    /**
     * topLayout is hidden in initView and is not shown again in this class.
     */
    public LinearLayout contentLayout,topLayout,bottomLayout;

    public LoadingDialog loadingDialog;
    /**
     * Holds the "key" extra, defaulting to 0; 0 and any other value choose different titles and
     * endpoints throughout.
     */
    public int commentType;
    /**
     * Read from the intent extras; each stays null when its extra is absent, and a null value is
     * still put into the request maps.
     */
    public String jobSeekerId,recruiterId,evaluationId;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }


    protected CommentPresenter newPresenter() {
        return new CommentPresenter(this);
    }

    protected CommentCallback newModel() {
        return new CommentCallback(this);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        topLayout = (LinearLayout) findViewById(R.id.ll);
        topLayout.setVisibility(View.GONE);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        submitButton = (Button) findViewById(R.id.login);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        fixTitlePadding(findViewById(R.id.comment_ll));
        backIcon = (ImageView) findViewById(R.id.iv_back);
        topTitleOne = (TextView) findViewById(R.id.tv_top_one);
        topTitleTwo = (TextView) findViewById(R.id.tv_top_two);
        contentOne = (TextView) findViewById(R.id.tv_content_one);
        contentTwo = (TextView) findViewById(R.id.tv_content_two);
        deleteView = (TextView) findViewById(R.id.tv_detail_two);

        // If reading the extras throws, the trace is printed and setup goes on with whatever was
        // assigned before the failure. Fields not yet set keep their defaults: commentType 0 and
        // null ids.
        try {
            Intent intent = getIntent();
            commentType = intent.getIntExtra("key",0);
            if (commentType == 0){
                topTitleOne.setText("求职者对公司的评价:");
                topTitleTwo.setText("您对该求职者的评价:");
            }else {
                topTitleOne.setText("该公司对您的评价:");
                topTitleTwo.setText("您对该公司的评价:");
            }
            jobSeekerId = intent.getStringExtra("job_seeker_id");
            recruiterId = intent.getStringExtra("recruiter_id");
            evaluationId = intent.getStringExtra("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        // The name request is sent here with an empty map, before initData sets any click
        // listener. Type 0 uses the zname endpoint and any other type uses jname.
        if(commentType == 0){
            ((CommentPresenter) presenter).request(map, "api/v1/evaluate/zname");
        }else {
            ((CommentPresenter) presenter).request(map, "api/v1/evaluate/jname");
        }
    }

    @Override
    public void initData() {

        backIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        deleteView.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // The detail request uses the same evaluation id whatever the direction.
        map.put("id", evaluationId);
        ((CommentPresenter) presenter).request(map, "api/v1/evaluate/zselectinfo");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.login:
                List<String> idList = new ArrayList<>();
                // selectedIds can hold null slots; only non-null entries are kept, in array order.
                for (int i = 0; i < ((CommentCallback) model).selectedIds.length; i++) {
                    if(( (CommentCallback) model).selectedIds[i] != null){
                        idList.add( ((CommentCallback) model).selectedIds[i]);
                    }
                }
                // String.valueOf on a list gives text such as "[3, 7]", and removing the brackets
                // leaves "3, 7". The server therefore gets the ids joined by a comma and a space.
                String ids = String.valueOf(idList).replace("[", "").replace("]", "");
                // With nothing selected, the user sees a notice and no request is sent. The dialog
                // only appears after this check passes.
                if(!(idList.size() >= 1)){
                    ToastUtil.showToastForDuration(this, "请选择评论", 1500);
                    break;
                }
                loadingDialog.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("job_seeker_id", jobSeekerId);
                map.put("recruiter_id", recruiterId);
                map.put("id", evaluationId);
                map.put("content", ids);
                // Type 0 submits to recruiterevaluate and any other type to jobseekerevaluate,
                // both with the same four fields.
                if(commentType == 0){
                    ((CommentPresenter) presenter).request(map, "api/v1/evaluate/recruiterevaluate");
                }else {
                    ((CommentPresenter) presenter).request(map, "api/v1/evaluate/jobseekerevaluate");
                }
                break;
            case R.id.tv_detail_two:
                HashMap<String, String> map1 = new HashMap<>();
                // The delete type is the reverse of commentType. Type 0 deletes with type "1" and
                // zEvalId; any other type uses "0" and jobEvalId, each turned into text with
                // String.valueOf.
                if(commentType == 0){
                    map1.put("type","1");
                    map1.put("id", String.valueOf(((CommentCallback) model).zEvalId));
                }else {
                    map1.put("type","0");
                    map1.put("id", String.valueOf(((CommentCallback) model).jobEvalId));
                }
                ((CommentPresenter) presenter).request(map1, "api/v1/evaluate/del_evaluate");
                break;
        }
    }
}
