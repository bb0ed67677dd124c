/*
 * Shows a paged list of pending interviews in a RecyclerView through WaitInterviewAdapter.
 * loadData asks the presenter for one page of pageSize rows at page pageIndex+1. showInterviewList
 * parses the returned JSON array and either appends to or replaces the adapter's rows, depending
 * on the refreshing flag, then tells the adapter whether more pages exist. pageIndex and
 * refreshing are not declared here, so whatever updates them decides which page is fetched next.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.test.WaitInterviewCallback;
import com.test.WaitInterviewPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.WaitInterviewAdapterBeen;
import com.caltador.yuecai.ui.adapter.WaitInterviewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class WaitInterviewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    /**
     * Rows per page. It is sent as pagenum and used as the adapter's preload count, and any page
     * shorter than it marks the end of the list.
     */
    private int pageSize = 10;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public WaitInterviewAdapter adapter;
    public WaitInterviewPresenter.PullTouchListener listCallback;

    public LoadingDialog loadingDialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected WaitInterviewPresenter newPresenter() {
        return new WaitInterviewPresenter(this);
    }

    protected WaitInterviewCallback newModel() {
        return new WaitInterviewCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.title));
        backButton = (ImageView) findViewById(R.id.fanhui);
        recyclerView = (RecyclerView) findViewById(R.id.id_recycler_view);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        // The adapter starts with null data; rows arrive only through showInterviewList.
        adapter = new WaitInterviewAdapter(R.layout.item_waitinterview_adapter, null, this);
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
        // The touch listener the presenter returns is kept in a public field; this class does not
        // use it itself.
        listCallback = ((WaitInterviewPresenter) presenter).attachTouchListener();
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("pagenum", ""+pageSize);
        // The page number is one-based: pageIndex 0 requests page 1, and pageIndex 2 requests page
        // 3.
        map.put("page", ""+(pageIndex+1));
        ((WaitInterviewPresenter) presenter).request(map, "api/v1/interview/z_list");
    }

    public void showInterviewList(JSONArray jsonArray) {
        // An empty first page only shows a toast and leaves the adapter untouched. An empty later
        // page falls through to parsing and ends load-more.
        if (jsonArray.toString().equals("[]") && pageIndex == 0) {
            // 暂无数据
            ToastUtil.showToastForDuration(MyApplication.instance,"暂无数据", 1000);
        } else {
            List<WaitInterviewAdapterBeen> beens = (ArrayList<WaitInterviewAdapterBeen>) loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<WaitInterviewAdapterBeen>>() {}.getType());
            // When refreshing is set, the page is appended with addData and the flag is cleared.
            // Otherwise the list is replaced with setNewData.
            if (refreshing) {
                refreshing = false;
                adapter.addData(beens);
                // A short page, such as 7 of 10, calls adapter.loadMoreEnd() and returns before adapter.loadMoreComplete().
                if (beens.size()<pageSize){
                    adapter.loadMoreEnd();
                    return;
                }
            } else {
                // An empty page, for example an empty later page while refreshing is false, clears
                // the list before ending load-more.
                if (beens.size() == 0) {
                    adapter.setNewData((List) null);
                    adapter.loadMoreEnd();
                    return;
                } else {
                    adapter.setNewData(beens);
                    adapter.notifyDataSetChanged();
                    if (beens.size()<pageSize){
                        adapter.loadMoreEnd();
                        return;
                    }

                }
            }
            // Reached only for a full page, for example 10 of 10 rows, which leaves load-more open
            // for the next page.
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_wait_interview;
    }
}
