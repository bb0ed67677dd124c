/*
 * Shows a paged list of credit-inquiry results for the name passed in the "name" extra. loadData
 * asks the presenter for one page of pageSize rows. Results come back through showQueryResult,
 * which parses the JSON array into QuerylogBean objects with a Gson TypeToken and then replaces or
 * appends the adapter data. A page shorter than pageSize ends load-more. Pull-to-refresh is set up
 * through the base class's initSwipeRefresh, and paging through the adapter's load-more listener.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.test.QueryListCallback;
import com.test.QueryListPresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.QuerylogBean;
import com.caltador.yuecai.ui.adapter.QuerylistAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class QueryListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public TextView nameText;
    public TextView countText;
    private String queryName;
    public LoadingDialog loadingDialog;

    /**
     * Rows requested per page, sent as "pagenum". A page with fewer rows than this is treated as
     * the last one.
     */
    private int pageSize = 10;
    public QuerylistAdapter queryAdapter;
    public LinearLayoutManager layoutManager;
    public QueryListPresenter.QueryListTouchListener listCallback;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createQueryModel();
    }

    protected QueryListPresenter newPresenter() {
        return new QueryListPresenter(this);
    }
    protected QueryListCallback createQueryModel() {
        return new QueryListCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_list;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setNotice("加载中...");

        fixTitlePadding(findViewById(R.id.rl_title));

        backButton = findViewById(R.id.left_back);
        nameText = findViewById(R.id.name);
        countText = findViewById(R.id.count);

        try {
            queryName = getIntent().getStringExtra("name");
            nameText.setText(queryName);

        }catch (Exception e){
            e.printStackTrace();
        }

        recyclerView = findViewById(R.id.id_recycler_view);
        queryAdapter = new QuerylistAdapter(R.layout.item_query_list,null, this);
        // The adapter's preload threshold is set to one page size.
        queryAdapter.setPreLoadNumber(pageSize);
        refreshLayout = findViewById(R.id.srl_bottom_home);

        initSwipeRefresh(refreshLayout);
        queryAdapter.setOnLoadMoreListener(new LoadMoreListener());
        queryAdapter.openLoadAnimation(1);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(queryAdapter);
    }

    @Override
    public void initData() {
        listCallback = ((QueryListPresenter) presenter).bindTouchListener();
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // No request is sent when the name is missing or empty, so the list stays empty.
        if(queryName == null || queryName.equals("")){
        }else {
            HashMap<String,String> map = new HashMap<>();
            map.put("name",queryName);
            // pageIndex + 1 is added before the string concatenation, so pageIndex 0 sends start
            // "1".
            map.put("start",pageIndex + 1 + "");
            map.put("pagenum",this.pageSize + "");

            ((QueryListPresenter) presenter).request(map, "api/v1/creditinquiry/personalcredit");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
        }
    }

    public void showQueryResult(JSONArray jsonArray) {
       // Only an empty first page shows the "no data" toast, and it leaves the adapter untouched.
       // An empty later page goes on to the branches below.
       if(jsonArray.toString().equals("[]") && pageIndex == 0){
            ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据",1000);
        }else {
            ArrayList<QuerylogBean> beanArray = loader.fromJson(jsonArray.toString(),
                    new TypeToken<ArrayList<QuerylogBean>>(){}.getType());

            // A load-more page is appended; other pages replace the data.
            if (refreshing) {
                refreshing = false;
                queryAdapter.addData(beanArray);
                // With pageSize 10, a page of 10 rows keeps load-more open, while 7 rows end it.
                if (beanArray.size() < pageSize) {
                    queryAdapter.loadMoreEnd();
                } else {
                    queryAdapter.loadMoreComplete();
                }
            } else {
                // An empty page empties the list; there is nothing more to load.
                if(beanArray.size() == 0){
                    queryAdapter.setNewData((List) null);
                    queryAdapter.loadMoreEnd();
                }else {
                    // The new list replaces the old one, and the adapter is refreshed in full.
                    queryAdapter.setNewData(beanArray);
                    queryAdapter.notifyDataSetChanged();
                    if (beanArray.size() < pageSize) {
                        queryAdapter.loadMoreEnd();
                    } else {
                        queryAdapter.loadMoreComplete();
                    }
                }
            }
        }
    }

}
