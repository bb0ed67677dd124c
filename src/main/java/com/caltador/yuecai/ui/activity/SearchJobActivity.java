/*
 * Job search screen that shows suggestion tags until the user types, then lists matching job names
 * fetched through the presenter. Each non-empty edit clears the model's parallel jobNames and
 * jobIds lists and sends a matching request. It then binds a new ArrayAdapter to jobNames so that
 * a tapped row maps to the name and id at the same index. loadData asks for the hot job names and
 * the search history. Returning from HomeSearchActivity (request 4004) empties both tag layouts
 * and reloads them. Deleting the history goes through a confirm dialog, then a cleanup request and
 * a history refresh.
 */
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
import com.test.LoadingDialog;
import com.test.SearchJobPresenter;
import com.test.SearchJobPresenter2;
import com.test.UsualDialog;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.HashMap;

public class SearchJobActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout listLayout;
    public ScrollView scrollView;
    public ProgressBar progressBar;
    public TextView historyTitle;
    public FlowLayout hotTagsLayout;
    public FlowLayout historyTagsLayout;
    public ImageView cancelButton;
    ImageView deleteButton;
    public TextView jobTextView;
    TextView backButton;
    /**
     * Rebuilt on every non-empty edit and always backed by the model's jobNames list, not by a
     * copy.
     */
    public ArrayAdapter adapter;
    public ListView listView;
    public EditText searchInput;
    public LoadingDialog loadingDialog;
    public LayoutInflater inflater;

    @Override
    public int getLayoutId() {
        return R.layout.activity_searchjob;
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    /**
     * The presenter is cast to SearchJobPresenter elsewhere in this class, so an override must
     * keep returning that type.
     */
    protected SearchJobPresenter buildPresenter() {
        return new SearchJobPresenter(this);
    }

    /**
     * The model is cast to SearchJobPresenter2 in the text watcher, whose jobNames and jobIds
     * lists back the suggestion list.
     */
    protected SearchJobPresenter2 buildModel() {
        return new SearchJobPresenter2(this);
    }

    @Override
    public void initView() {
        cancelButton=findViewById(R.id.iv_cancel_order_btn);
        backButton=findViewById(R.id.fanhui);
        historyTagsLayout=findViewById(R.id.search_fl_two);
        deleteButton=findViewById(R.id.iv_delete_search_tags);
        historyTitle=findViewById(R.id.tv_history);
        progressBar=findViewById(R.id.pb_job);
        jobTextView=findViewById(R.id.tv_job);
        listLayout=findViewById(R.id.ll_list);
        hotTagsLayout=findViewById(R.id.search_fl);
        scrollView=findViewById(R.id.scrollView);
        inflater=LayoutInflater.from(SearchJobActivity.this);
        fixTitlePadding(findViewById(R.id.ll_search));
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        searchInput=findViewById(R.id.et_input_search);
        listView=findViewById(R.id.listView);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace-only input take the empty branch, the same as clearing
                // the field.
                String input=searchInput.getText().toString().trim();
                if(input!=null&&!input.equals("")){
                    ((SearchJobPresenter2) model).jobNames.clear();
                    ((SearchJobPresenter2) model).jobIds.clear();
                    // Hides the tag area, the suggestion list and the job text while the new match
                    // request is pending.
                    scrollView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    jobTextView.setVisibility(View.GONE);
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("job_name", input);
                    ((SearchJobPresenter) presenter).request(hm, "api/v1/joblist/matchingjob");
                    // The ArrayAdapter keeps a reference to the jobNames list, so rows reflect
                    // what is in that list when the view redraws.
                    adapter = new ArrayAdapter<>(SearchJobActivity.this , android.R.layout.simple_list_item_1, ((SearchJobPresenter2) model).jobNames);
                    listView.setAdapter(adapter);
                    listView.setTextFilterEnabled(true);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(SearchJobActivity.this, HomeSearchActivity.class);
                            // position indexes both jobNames and jobIds, so the two lists must
                            // stay the same length and in the same order.
                            intent.putExtra("job_name",((SearchJobPresenter2) model).jobNames.get(position));
                            intent.putExtra("job_id",((SearchJobPresenter2) model).jobIds.get(position));
                            // Request code 4004 is the one onActivityResult reacts to by reloading
                            // the tags.
                            startActivityForResult(intent, 4004);
                        }
                    });
                }else{
                    ((SearchJobPresenter2) model).jobNames.clear();
                    ((SearchJobPresenter2) model).jobIds.clear();
                    listView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initData() {
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Resets the notice because the delete confirmation changes it to the deleting text.
        loadingDialog.setNotice("加载中...");
        loadingDialog.show();
        // The tag area stays hidden while the hot-name and history requests are loading.
        scrollView.setVisibility(View.GONE);
        // One empty parameter map is shared by both requests, which take no arguments.
        HashMap<String, String> hm = new HashMap<>();
        ((SearchJobPresenter) presenter).request(hm, "api/v1/homepage/rjobname");
        ((SearchJobPresenter) presenter).request(hm, "api/v1/elitelist/history_search");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Restores the tag view. setText(null) also fires the text watcher, whose empty branch
            // clears both suggestion lists.
            case R.id.iv_cancel_order_btn://清除搜索框内容
                scrollView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                jobTextView.setVisibility(View.GONE);
                searchInput.setText(null);
                break;
                case R.id.iv_delete_search_tags://删除搜索历史
                    // Deletion only happens after the user confirms in the dialog.
                    showDeleteConfirm(SearchJobActivity.this, "您确定要删除搜索历史吗？");
                break;
            case R.id.fanhui://返回
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 确认删除搜索历史
     */
    public void showDeleteConfirm(Activity activity, String msg) {
        // Confirm and cancel buttons are told apart by view id in the click listener below.
        final UsualDialog dialog = new UsualDialog(activity, "温馨提示", msg, "确定", "取消", false);
        dialog.setClickListener(id -> {
            switch (id) {
                case R.id.tv_enter:
                    dialog.dismiss();
                    // The notice replaces the loading text set in initView. loadData sets the
                    // loading text again before its own show.
                    loadingDialog.show();
                    loadingDialog.setNotice("删除中...");
                    clearHistory();
                    break;
                case R.id.tv_out:
                    dialog.dismiss();
                    break;
            }
        });
        dialog.show();
    }

    /**
     * 清除搜索历史
     */
    public void clearHistory() {
        // Sends the cleanup request first, then asks for the history again, so the history tags
        // can be rebuilt after deletion.
        HashMap<String, String> hm = new HashMap<>();
        ((SearchJobPresenter) presenter).request(hm, "api/v1/elitelist/cleanup");
        ((SearchJobPresenter) presenter).request(hm, "api/v1/elitelist/history_search");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result code, including when the user simply backs out of
        // HomeSearchActivity.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4004:
                // Both tag layouts are emptied before loadData so the reloaded tags start from
                // empty layouts instead of being added to the old ones.
                hotTagsLayout.removeAllViews();
                historyTagsLayout.removeAllViews();
                loadData();
                break;
            default:
                break;
        }
    }

}
