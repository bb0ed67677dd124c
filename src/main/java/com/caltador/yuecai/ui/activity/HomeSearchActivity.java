/*
 * Shows a paged list of results for one job chosen on the previous screen and lets the user
 * confirm or cancel that job. initView reads the job_id and job_name extras and wires the list.
 * initData hooks up the two buttons. loadData sends the job, the page size and a 1-based page
 * number to the search-list endpoint through the presenter. showResult turns the reply's "data"
 * array into beans and fills the adapter; confirming hands job_name back to the caller with result
 * code 1001.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.HomeSearchCallback;
import com.test.HomeSearchPullPadding;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.ComPanyHomeBean;
import com.caltador.yuecai.ui.adapter.HomeSearchAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class HomeSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows per request: sent as pagenum, used as the adapter's preload count, and compared with
     * each page's size in showResult to decide whether more pages remain.
     */
    int pageSize = 10;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Overridable hook; initData and loadData cast presenter to HomeSearchPullPadding, so the
     * object made here has to be of that type.
     */
    protected HomeSearchPullPadding newPresenter() {
        return new HomeSearchPullPadding(this);
    }

    protected HomeSearchCallback newModel() {
        return new HomeSearchCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_search;
    }

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public HomeSearchAdapter adapter;
    public LinearLayoutManager layoutManager;
    public HomeSearchPullPadding.HomeSearchTouchListener touchListener;

    public String jobId;
    public String jobName;
    TextView searchText, cancelButton;
    RelativeLayout confirmButton;

    @Override
    public void initView() {
        searchText =  findViewById(R.id.et_search);
        cancelButton =  findViewById(R.id.btn_tv);
        fixTitlePadding(findViewById(R.id.company_home_ll));
        try {
            Intent intent = getIntent();
            // getStringExtra gives null for a missing extra, and loadData then puts that null into
            // its request map.
            jobId = intent.getStringExtra("job_id");
            jobName = intent.getStringExtra("job_name");
            searchText.setText(jobName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        swipeRefreshLayout =  findViewById(R.id.company_home_srl);
        recyclerView =  findViewById(R.id.company_home_rv);
        layoutManager = new LinearLayoutManager(this);
        adapter = new HomeSearchAdapter(R.layout.item_company_home, null, this);
        adapter.setPreLoadNumber(pageSize);
        swipeRefreshLayout =  findViewById(R.id.company_home_srl);
        initSwipeRefresh(swipeRefreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        confirmButton =  findViewById(R.id.rl_search_btn);
    }

    @Override
    public void initData() {
        // initView has to run first, since cancelButton and confirmButton are looked up there and
        // would be null here otherwise.
        touchListener = ((HomeSearchPullPadding) presenter).attachTouchListener();
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("job_id", jobId);
        map.put("job_name", jobName);
        map.put("pagenum", "" + pageSize);
        // pageIndex is read but never changed in this class; pageIndex 0 asks for page "1" with
        // pagenum "10".
        map.put("page", "" + (pageIndex + 1));
        ((HomeSearchPullPadding) presenter).request(map, "api/v1/elitelist/searchlist");
    }

    // 解析返回的列表：刷新时替换数据，加载更多时追加，不足一页则结束加载更多
    public void showResult(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // The toast shows only when the first page comes back empty; an empty later page shows
        // nothing.
        if (jsonArray.length() < 1 && pageIndex == 0) {
            ToastUtil.showToastForDuration(this, "暂无数据", 1000);
        }
        ArrayList<ComPanyHomeBean> list = loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<ComPanyHomeBean>>() {
        }.getType());
        // refreshing marks a load-more page, which is appended; a first page replaces the list. With
        // pageSize 10, a page of 7 items stops further loading at once.
        if (refreshing) {
            refreshing = false;
            adapter.addData(list);
            if (list.size() < pageSize) {
                adapter.loadMoreEnd();
                return;
            }
        } else if (list.size() == 0) {
            // An empty first page clears any rows left from an earlier search and stops load-more.
            adapter.setNewData(null);
            adapter.loadMoreEnd();
            return;
        } else {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
            if (list.size() < pageSize) {
                adapter.loadMoreEnd();
                return;
            }
        }
        // Reached only when a whole page arrived, e.g. 10 of 10 rows, so the adapter keeps asking
        // for the next page.
        adapter.loadMoreComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search_btn:
                Intent intent = new Intent();
                intent.putExtra("job_name", jobName);
                // HotJobSearchActivity opens this screen with request code 4004 and reloads on any
                // result for that code; 1001 and job_name are what it can read back.
                HomeSearchActivity.this.setResult(1001, intent);
                HomeSearchActivity.this.finish();
                break;
            case R.id.btn_tv:
                // Finishing without setResult gives the caller the default canceled result and no
                // data.
                HomeSearchActivity.this.finish();
                break;
        }
    }
}
