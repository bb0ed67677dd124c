/*
 * Job search screen that lists matching jobs in a RecyclerView. Each non-empty edit sends the
 * trimmed text as job_name to the matching endpoint. showJobs then takes the JSON array of
 * results, parses it into SearchJobBean objects and switches between the empty view and the
 * described list. loadData only asks for the home job names, with an empty parameter map.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.SearchJobsPresenter;
import com.test.SearchJobsPresenter2;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.SearchJobBean;
import com.caltador.yuecai.ui.adapter.SearchJobsAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class SearchJobsActivity extends BaseActivity implements View.OnClickListener {

    private TextView cancelTextView;
    private TextView describeTextView;
    private TextView emptyTextView;
    private EditText inputEdit;
    public ImageView cancelButton;
    private RecyclerView recyclerView;
    private SearchJobsAdapter adapter;
    /**
     * Overwritten on every edit, so the header in showJobs shows the latest typed text, which may
     * be newer than the results shown.
     */
    private String keyword;     // 关键词
    /**
     * Replaced as a whole by each parse, never appended to.
     */
    private ArrayList<SearchJobBean> jobList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_jobs;
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected SearchJobsPresenter buildPresenter() {
        return new SearchJobsPresenter(this);
    }

    protected SearchJobsPresenter2 buildModel() {
        return new SearchJobsPresenter2(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.ll_title));
        cancelTextView = findViewById(R.id.cancel);
        describeTextView=findViewById(R.id.tv_describe);
        emptyTextView=findViewById(R.id.textview);
        cancelButton=findViewById(R.id.iv_cancel_order_btn);
        inputEdit=findViewById(R.id.input_et_add);
        recyclerView=findViewById(R.id.item_RecyclerView);
        // Starts with no data; showJobs fills it with setNewData.
        adapter = new SearchJobsAdapter(R.layout.item_search_recyclerview, null, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed so that whitespace-only input counts as empty.
                keyword=inputEdit.getText().toString().trim();
                // Empty input sends no request and leaves the previous results on screen.
                if(keyword!=null&&!keyword.equals("")){
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("job_name", keyword);
                    ((SearchJobsPresenter) presenter).request(hm, "api/v1/joblist/matchingjob");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        cancelTextView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> hm = new HashMap<>();
        ((SearchJobsPresenter) presenter).request(hm, "api/v1/homepage/rjobname");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.iv_cancel_order_btn://清除搜索框内容
               // Clearing fires the text watcher with an empty keyword, which sends no request.
               inputEdit.setText("");
                break;
            default:
        }
    }

    /**
     * 解析数据
     */
    public void showJobs(JSONArray jsonArray) {
        // A null or empty array shows the empty view without touching the adapter, so old rows
        // stay in the adapter though hidden.
        if(jsonArray!=null&&jsonArray.length()>0){
            // A TypeToken carries the generic list type, which a plain class literal cannot
            // express, so loader can build SearchJobBean items.
            Type type = new TypeToken<ArrayList<SearchJobBean>>() {
            }.getType();
            jobList = loader.fromJson(jsonArray.toString(), type);
            // Covers a non-empty array that still parses to zero items.
            if(jobList.size()==0){
                emptyTextView.setVisibility(View.VISIBLE);
                describeTextView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }else{
                emptyTextView.setVisibility(View.GONE);
                describeTextView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                // For the keyword java this reads 与“java”有关的职位.
                describeTextView.setText("与“"+keyword+"”有关的职位");
            }
            // The adapter receives the parsed list even in the zero-item case, which clears its
            // rows.
            adapter.setNewData(jobList);
            adapter.notifyDataSetChanged();
        }else {
            emptyTextView.setVisibility(View.VISIBLE);
            describeTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
