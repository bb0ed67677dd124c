/*
 * Shows a search entry screen with tag areas and search history, and relays a chosen job name back
 * to its caller. loadData posts two empty requests, one for job names and one for search history.
 * Tapping the input opens SearchJobsActivity for request code 300. A reply with result code 300 is
 * passed on with the same code under "job_name", and then this screen closes. Deleting history
 * first asks for confirmation, then shows the loading dialog and posts the cleanup request.
 */
package com.caltador.yuecai.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.JobSearchCallback;
import com.test.JobSearchPresenter2;
import com.test.LoadingDialog;
import com.test.UsualDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.HashMap;

public class JobSearchActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backImage;
    private ImageView searchImage;
    private ImageView deleteImage;
    public TextView searchInput;
    public TextView historyText;
    public TextView cancelText;
    public LinearLayout secondLayout;
    public LinearLayout searchButtonsLayout;
    public FlowLayout searchTagsFlow;
    public FlowLayout searchTagsFlowTwo;
    public LayoutInflater inflater;
    public ScrollView scrollView;

    /**
     * Built in initView. Only the delete confirmation shows it, after switching its notice to the
     * deleting text.
     */
    public LoadingDialog loadingDialog;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected JobSearchPresenter2 newPresenter() {
        return new JobSearchPresenter2(this);
    }

    protected JobSearchCallback newModel() {
        return new JobSearchCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.ll_title));
        loadingDialog =new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        searchInput = findViewById(R.id.input_et_add);
        backImage = findViewById(R.id.fanhui);
        historyText = findViewById(R.id.tv_history);
        deleteImage = findViewById(R.id.iv_delete_search_tags);
        searchImage = findViewById(R.id.tv_search_button);
        searchButtonsLayout = findViewById(R.id.rl_search_btns);
        secondLayout = findViewById(R.id.ll_two);
        scrollView = findViewById(R.id.scrollView);
        inflater = LayoutInflater.from(
                JobSearchActivity.this);
        searchTagsFlow = findViewById(R.id.search_fl);
        searchTagsFlowTwo = findViewById(R.id.search_fl_two);
        cancelText = findViewById(R.id.cancel);

    }

    @Override
    public void initData() {

        // searchImage and searchButtonsLayout also get this listener, but onClick has no case for
        // their ids, so taps on them do nothing.
        searchImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        searchButtonsLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Both requests carry no parameters, so the endpoint alone selects what comes back.
        HashMap<String,String>params = new HashMap<String,String>();
        ((JobSearchPresenter2) presenter).request(params, "api/v1/homepage/jobname");

        HashMap<String,String>params2 = new HashMap<String,String>();
        ((JobSearchPresenter2) presenter).request(params2,"api/v1/elitelist/history_search");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_search;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_et_add:
                // Request code 300 must match the check in onActivityResult, which also requires
                // result code 300.
                startActivityForResult(new Intent(MyApplication.instance,SearchJobsActivity.class),300);
                break;
            case R.id.fanhui:
                finish();
                break;
            case R.id.iv_delete_search_tags:    //删除搜索记录
                showConfirmDialog(this,"您确定要删除搜索历史吗？");
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    public void showConfirmDialog(Activity activity, String hint){
        // The dialog is a local variable; the lambda captures it so either button can dismiss it.
        UsualDialog confirmDialog = new UsualDialog(activity,"温馨提示",hint,"确定", "取消",false);
        confirmDialog.setClickListener(id -> {
            switch (id) {
                case R.id.tv_out:
                    confirmDialog.dismiss();
                    break;
                case R.id.tv_enter:
                        // The confirmation closes before the loading dialog opens, so the two
                        // never stack.
                        confirmDialog.dismiss();
                        loadingDialog.show();
                        loadingDialog.setNotice("删除中...");
                        HashMap<String,String> params = new HashMap<>() ;
                        ((JobSearchPresenter2) presenter).request(params,"api/v1/elitelist/cleanup");
                    break;
            }
        });
        confirmDialog.show();
    }

    /**
     * Sends only the history request from loadData, so history can be refreshed without fetching
     * job names again.
     */
    public void loadSearchHistory(){
        HashMap<String,String> params = new HashMap<>() ;
        ((JobSearchPresenter2) presenter).request(params,"api/v1/elitelist/history_search");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 300. Any other reply, including the user backing out of
        // SearchJobsActivity, leaves this screen open.
        if(requestCode==300&&resultCode==300){
            String job_name = data.getStringExtra("job_name"); //搜索内容返回的数据
            Intent intent = new Intent() ;

            intent.putExtra("job_name",job_name) ;
            // The caller receives the same code 300 and the job_name extra, so this screen passes
            // the choice from SearchJobsActivity straight through to its own caller.
            setResult(300,intent);
            finish();
        }

    }
}
