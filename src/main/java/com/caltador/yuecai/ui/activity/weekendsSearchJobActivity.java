package com.caltador.yuecai.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.JobSearchPresenter;
import com.test.LoadingDialog;
import com.test.UsualDialog;
import com.test.WeekendsSearchJobPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.HashMap;

/**
 * 搜索界面
 */
public class weekendsSearchJobActivity extends BaseActivity implements View.OnClickListener {
    public EditText searchInput;
    public LinearLayout listLayout;
    public ScrollView scrollView;
    public ListView resultList;
    public LayoutInflater inflater;
    public ProgressBar jobProgress;
    public ImageView cancelButton;
    public TextView jobText;
    public TextView historyText;
    public ArrayAdapter resultAdapter;
    public FlowLayout searchFlow;
    public FlowLayout searchFlowTwo;
    public LoadingDialog loadingDialog;
    ImageView deleteTagsButton, closeButton;
    TextView backButton;

    @Override
    public BasePresenter createPresenter() {
        // The text watcher and loadData cast presenter to WeekendsSearchJobPresenter, so this must
        // keep returning that type.
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        // The model is cast to JobSearchPresenter to reach jobNames and jobIds, so createModel
        // must keep returning a JobSearchPresenter.
        return createListModel();
    }

    protected WeekendsSearchJobPresenter newPresenter() {
        return new WeekendsSearchJobPresenter(this);
    }

    protected JobSearchPresenter createListModel() {
        return new JobSearchPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weekends_search_job;
    }

    @Override
    public void initView() {
        closeButton = findViewById(R.id.tv_cancel_search_order_ac);
        backButton = findViewById(R.id.fanhui);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        deleteTagsButton = findViewById(R.id.iv_delete_search_tags);
        historyText = findViewById(R.id.tv_history);
        jobProgress = findViewById(R.id.pb_job);
        jobText = findViewById(R.id.tv_job);
        listLayout = findViewById(R.id.ll_list);
        cancelButton = findViewById(R.id.iv_cancel_order_btn);
        scrollView = findViewById(R.id.scrollView);
        inflater = LayoutInflater.from(this);
        fixTitlePadding(findViewById(R.id.ll_search));
        searchInput = findViewById(R.id.et_input_search);
        resultList = ((ListView) findViewById(R.id.listView));//初始化一个空的ListView
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole field and trims it, so input of only spaces takes the empty
                // branch below.
                String newText = searchInput.getText().toString().trim();
                if (newText != null && !newText.equals("")) {//当搜索框不为空的情况下
                    ((JobSearchPresenter) model).jobNames.clear();
                    ((JobSearchPresenter) model).jobIds.clear();
                    // History, results and job text stay hidden while the matching request is
                    // sent.
                    scrollView.setVisibility(View.GONE);
                    resultList.setVisibility(View.GONE);
                    jobText.setVisibility(View.GONE);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("job_name", newText);
                    ((WeekendsSearchJobPresenter) presenter).request(map, "api/v1/joblist/matchingjob");
                    // The adapter is built on the jobNames list itself, not a copy. That list was
                    // just cleared, so old matches are not shown.
                    resultAdapter = new ArrayAdapter<String>(weekendsSearchJobActivity.this, android.R.layout.simple_list_item_1, ((JobSearchPresenter) model).jobNames);
                    resultList.setAdapter(resultAdapter);
                    resultList.setTextFilterEnabled(true);
                    resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            Intent intent = new Intent(weekendsSearchJobActivity.this, HomeSearchActivity.class);
                            // jobNames and jobIds are read at the same position, so the two lists
                            // must stay index-aligned. Both are always cleared together.
                            intent.putExtra("job_name", ((JobSearchPresenter) model).jobNames.get(position));
                            intent.putExtra("job_id", ((JobSearchPresenter) model).jobIds.get(position));
                            // Request code 4004 is the one onActivityResult handles to rebuild the
                            // tags.
                            startActivityForResult(intent, 4004);
                        }
                    });
                } else { //当搜索框为空的情况下
                    ((JobSearchPresenter) model).jobNames.clear();
                    ((JobSearchPresenter) model).jobIds.clear();
                    // Empty input drops the match lists and shows the history view again.
                    resultList.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchFlow = (FlowLayout) findViewById(R.id.search_fl);
        searchFlowTwo = (FlowLayout) findViewById(R.id.search_fl_two);
    }

    @Override
    public void initData() {
        cancelButton.setOnClickListener(this);
        deleteTagsButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The same empty map is sent with both requests. The loading dialog is not dismissed in
        // this class.
        loadingDialog.show();
        scrollView.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        ((WeekendsSearchJobPresenter) presenter).request(map, "api/v1/homepage/rjobname");
        ((WeekendsSearchJobPresenter) presenter).request(map, "api/v1/elitelist/history_search");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and cancel both just close the screen.
            case R.id.fanhui:
                finish();
                break;
            case R.id.tv_cancel_search_order_ac:
                finish();
                break;
            case R.id.iv_cancel_order_btn:
                scrollView.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                jobProgress.setVisibility(View.GONE);
                jobText.setVisibility(View.GONE);
                // setText(null) empties the field and fires the text watcher, which takes the
                // empty branch and clears the job lists.
                searchInput.setText(null);
                break;
            case R.id.iv_delete_search_tags:
                showConfirmDialog(this, "您确定要删除搜索历史吗？");
                break;
        }
    }

    public void showConfirmDialog(Activity activity, String message) {
        UsualDialog dialog = new UsualDialog(activity, "温馨提示", message, "确定", "取消", false);
        dialog.setClickListener(viewId -> {
            switch (viewId) {
                case R.id.tv_enter:
                    dialog.dismiss();
                    // The dialog is dismissed before loading is shown, so only the loading dialog
                    // stays on screen while deleting.
                    loadingDialog.show();
                    loadingDialog.setNotice("删除中...");
                    clearSearchHistory();
                    break;
                case R.id.tv_out:
                    dialog.dismiss();
                    break;
            }
        });
        dialog.show();
    }

    public void clearSearchHistory() {
        HashMap<String, String> map = new HashMap<>();
        ((WeekendsSearchJobPresenter) presenter).request(map, "api/v1/elitelist/cleanup");
        ((WeekendsSearchJobPresenter) presenter).request(map, "api/v1/elitelist/history_search");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 4004 is handled, and resultCode is not checked, so any return from
        // HomeSearchActivity reloads.
        switch (requestCode) {
            case 4004:
                // Both tag layouts are emptied before loadData fetches them again, so old tags do
                // not sit next to new ones.
                searchFlow.removeAllViews();
                searchFlowTwo.removeAllViews();
                loadData();
                break;
        }
    }
}
