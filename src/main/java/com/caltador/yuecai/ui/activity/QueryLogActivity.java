/*
 * Shows a paged list of query records with pull-to-refresh and load-more. initView builds the
 * loading dialog, the swipe layout and an adapter that starts with no data; initData binds the
 * back button and stores the presenter's touch listener; loadData asks QueryLogPresenter for one
 * page; showLogs turns the returned JSON array into QuerylogBean items and hands them to the
 * adapter. pageIndex, refreshing, loader and presenter are inherited from BaseActivity and shared
 * across these methods.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.test.QueryLogCallback;
import com.test.QueryLogPresenter;
import com.test.QueryLogPresenter.QueryLogTouchListener;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.QuerylogBean;
import com.caltador.yuecai.ui.adapter.QuerylogAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class QueryLogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used three ways: as the pagenum request parameter, as the adapter's preload number, and as
     * the size below which a returned page counts as the last one.
     */
    private int pageSize = 10;
    public QueryLogTouchListener logCallback;
    private ImageView backButton;
    public RecyclerView recyclerView;
    public QuerylogAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public LoadingDialog loadingDialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createQueryLogModel();
    }

    protected QueryLogPresenter newPresenter() {
        return new QueryLogPresenter(this);
    }

    protected QueryLogCallback createQueryLogModel() {
        return new QueryLogCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_log;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        fixTitlePadding(findViewById(R.id.rl_title));
        backButton = (ImageView) findViewById(R.id.left_back);

        recyclerView = (RecyclerView) findViewById(R.id.id_recycler_view);
        adapter = new QuerylogAdapter(R.layout.item_query_log, null, this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_bottom_home);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The cast holds because createPresenter returns newPresenter(), whose declared return
        // type is QueryLogPresenter.
        logCallback= ((QueryLogPresenter) presenter).bindTouchListener();
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // start is one past pageIndex, so pageIndex 0 asks for start "1" and pageIndex 2 for "3";
        // both values go out as strings.
        params.put("start", (pageIndex + 1) + "");
        params.put("pagenum", pageSize + "");
        ((QueryLogPresenter) presenter).request(params, "api/v1/creditinquiry/queryrecord");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
        }
    }

    public void showLogs(JSONArray jsonArray) {
        // The toast appears only for an empty first page; an empty array on a later page falls
        // through, parses to an empty list and ends load-more in either branch below.
        if(jsonArray.toString().equals("[]") && pageIndex==0){
            ToastUtil.showToastForDuration(MyApplication.instance,"暂无查询记录",1000);
        }else{
            // The inherited loader parses the array's JSON text into a typed list described by the
            // Gson TypeToken.
            ArrayList<QuerylogBean> arrayList= loader.fromJson(jsonArray.toString(),new TypeToken<ArrayList<QuerylogBean>>(){}.getType());
            // The flag is cleared here, so only the first response after a refresh takes this
            // appending path.
            if (refreshing) {
                // 下拉刷新的时候才初始化列表数据
                refreshing = false;
                adapter.addData(arrayList);
                // With pageSize 10, a page of 7 items ends load-more, while a page of exactly 10
                // completes it, so one more page may still be requested.
                if (arrayList.size() < pageSize) {
                    // 返回的数据如果少于加载数目，则加载到最后一页
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                if (arrayList.size() == 0) {
                    // 返回列表为空
                    adapter.setNewData((List) null);
                    adapter.loadMoreEnd();
                    return;
                }
                // 一般数据添加数据
                adapter.setNewData(arrayList);
                adapter.notifyDataSetChanged();
                if (arrayList.size() < pageSize) {
                    // 返回列表不为空，小于加载数目，则加载到最后一页
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }
}
