/*
 * Lets the user pick a job name, either by typing with live matching or from the default tag area,
 * and returns the result to the caller with result code 4004. A TextWatcher switches between the
 * match list and the default content. Each non-empty input clears the CompanySearchCallback's
 * jobNames and jobIds lists and requests matches, and the list adapter reads jobNames directly.
 * loadData requests tag data and search history, picking the tag endpoint by the "key" extra.
 * Deleting history asks for confirmation and then requests cleanup and a fresh history.
 */
package com.caltador.yuecai.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.CompanySearchCallback;
import com.test.CompanySearchPresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.test.UsualDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.HashMap;

public class CompanySearchActivity extends BaseActivity implements View.OnClickListener {
    public EditText searchInput;

    public FlowLayout hotTagsLayout;
    public FlowLayout historyTagsLayout;
    public LayoutInflater inflater;
    public ImageView cancelButton;
    public LoadingDialog loadingDialog;
    ImageView deleteTagsButton;

    //结果显示
    public ListView resultList;
    public LinearLayout contentLayout;
    public LinearLayout historyLayout;//历史layout


    public ArrayAdapter resultAdapter;

    public LinearLayout listLayout;
    public ProgressBar progressBar;
    public TextView jobText;
    public TextView historyTitle;

    public LinearLayout historyContainer;

    /**
     * Set by the text watcher: 0 while showing matches for typed text, 1 while showing the default
     * content.
     */
    public int searchMode;
    ImageView closeButton;
    TextView backText;

    /**
     * Read from the "key" extra, defaulting to 0. Only the value 1 selects the jobname endpoint;
     * any other value uses rjobname.
     */
    int fromType;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected CompanySearchPresenter newPresenter() {
        return new CompanySearchPresenter(this);
    }

    protected CompanySearchCallback newModel() {
        return new CompanySearchCallback(this);
    }

    @Override
    public void initView() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        historyContainer = (LinearLayout) findViewById(R.id.ll_lishi);
        historyLayout = (LinearLayout) findViewById(R.id.history_ll);
        closeButton = (ImageView) findViewById(R.id.tv_cancel_search_order_ac);
        backText = (TextView) findViewById(R.id.fanhui);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        deleteTagsButton = (ImageView) findViewById(R.id.iv_delete_search_tags);
        historyTitle = (TextView) findViewById(R.id.tv_history);
        progressBar = (ProgressBar) findViewById(R.id.pb_job);

        jobText = (TextView) findViewById(R.id.tv_job);
        listLayout = (LinearLayout) findViewById(R.id.ll_list);
        cancelButton = (ImageView) findViewById(R.id.iv_cancel_order_btn);
        inflater = LayoutInflater.from(this);
        fixTitlePadding(findViewById(R.id.ll_search));
        searchInput = (EditText) findViewById(R.id.et_input_search);
        resultList = (ListView) findViewById(R.id.listView);
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so whitespace-only input counts as empty, and the literal
                // text "null" is treated as empty too.
                String inputString = searchInput.getText().toString().trim();
                if (inputString != null && !inputString.equals("") && !inputString.equals("null")) {
                    //显示相关的结果
                    searchMode = 0;
                    ((CompanySearchCallback) model).jobNames.clear();
                    ((CompanySearchCallback) model).jobIds.clear();
                    contentLayout.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    jobText.setVisibility(View.GONE);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("job_name", inputString);
                    ((CompanySearchPresenter) presenter).request(hashMap, "api/v1/joblist/matchingjob");
                    // A new adapter is made on every change and wraps the model's jobNames list
                    // itself, not a copy of it.
                    resultAdapter = new ArrayAdapter<String>(CompanySearchActivity.this, android.R.layout.simple_list_item_1, ((CompanySearchCallback) model).jobNames);
                    resultList.setAdapter(resultAdapter);
                    resultList.setTextFilterEnabled(true);
                    resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The clicked position i indexes both model lists, so it relies on
                            // jobNames and jobIds staying the same length and order.
                            Intent intent = new Intent();
                            intent.putExtra("job_name", ((CompanySearchCallback) model).jobNames.get(i));
                            intent.putExtra("job_id", ((CompanySearchCallback) model).jobIds.get(i));
                            Log.i("job_name,job_id", ((CompanySearchCallback) model).jobNames.get(i) + "-----" + ((CompanySearchCallback) model).jobIds.get(i));
                            setResult(4004, intent);
                            finish();
                        }
                    });

                } else {//显示默认的内容
                    // Empty input drops the previous matches and shows the default tag content
                    // again.
                    searchMode = 1;
                    ((CompanySearchCallback) model).jobNames.clear();
                    ((CompanySearchCallback) model).jobIds.clear();
                    resultList.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);


                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        hotTagsLayout = (FlowLayout) findViewById(R.id.search_fl);
        historyTagsLayout = (FlowLayout) findViewById(R.id.search_fl_two);
        // Setting the prefilled text fires the watcher, so a passed job_name starts a match
        // request at once. If job_name is absent, getStringExtra gives null and length() throws,
        // which is caught here after fromType has already been read.
        try {
            //此处需要从外边跳转获取数据类型
            Intent intent = getIntent();
            fromType = intent.getIntExtra("key",0);

            searchInput.setText(intent.getStringExtra("job_name"));
            searchInput.setSelection(intent.getStringExtra("job_name").length());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //初始化数据
    @Override
    public void initData() {
       cancelButton.setOnClickListener(this);
       deleteTagsButton.setOnClickListener(this);
       backText.setOnClickListener(this);
       closeButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The content area stays hidden until the responses arrive. The same empty map is passed
        // to both requests.
        loadingDialog.setNotice("加载中...");
        loadingDialog.show();
        contentLayout.setVisibility(View.GONE);
        HashMap<String, String> hashMap = new HashMap<>();
        if(fromType==1){
            ((CompanySearchPresenter) presenter).request(hashMap, "api/v1/homepage/jobname");
        }else {
            ((CompanySearchPresenter) presenter).request(hashMap, "api/v1/homepage/rjobname");
        }
        ((CompanySearchPresenter) presenter).request(hashMap, "api/v1/elitelist/history_search");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                // Unlike the watcher, this text is not trimmed. It returns only job_name, without
                // a job_id, using the same 4004 result code as a list pick.
                String inputString = searchInput.getText().toString();
                if (inputString == null || inputString.equals("") || inputString.equals("null")) {
                    ToastUtil.showToastForDuration(MyApplication.instance,"请输入职位名称",1500);
                    return;
                }
                Intent inten = new Intent();
                inten.putExtra("job_name", inputString);
                setResult(4004, inten);
                finish();
                break;
            case R.id.iv_cancel_order_btn://取消
                // Restores the default view. setText(null) also fires the watcher's empty branch,
                // which clears both model lists and sets searchMode to 1.
                contentLayout.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                jobText.setVisibility(View.GONE);
                searchInput.setText(null);
                break;
            case R.id.iv_delete_search_tags://删除
                showDeleteDialog(this, "您确定要删除搜索历史吗？");
                break;
                case R.id.tv_cancel_search_order_ac:
                finish();
                break;
        }
    }

    //删除历史
    public void showDeleteDialog(Activity context, String content) {
        // Confirming dismisses the prompt, shows the loading dialog and clears history; cancelling
        // only dismisses it.
        UsualDialog deleteDialog = new UsualDialog(context,"温馨提示", content, "确定", "取消", false);
        deleteDialog.setClickListener(btnId -> {
            switch (btnId) {
                case R.id.tv_enter:
                    deleteDialog.dismiss();
                    loadingDialog.show();
                    loadingDialog.setNotice("删除中...");
                    clearHistory();
                    break;
                case R.id.tv_out:
                    deleteDialog.dismiss();
                    break;
            }

        });
        deleteDialog.show();
    }

    //清空历史
    public void clearHistory() {
        // Requests cleanup and then asks for the history again with the same empty map, so the
        // history area can be refilled from the server's reply.
        HashMap<String, String> hashMap = new HashMap<>();
        ((CompanySearchPresenter) presenter).request(hashMap, "api/v1/elitelist/cleanup");
        ((CompanySearchPresenter) presenter).request(hashMap, "api/v1/elitelist/history_search");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled here beyond the base class.
        super.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_company_search;
    }
}
