/*
 * Shows records fetched page by page from api/v1/creditinquiry/addrecord in a RecyclerView with
 * swipe refresh and load-more. initView builds the list, adapter and loading dialog, initData
 * takes the presenter's data source, and loadData sends the page request through the presenter.
 * handleRecordList turns a response into QuerylogBean items and hands them to the adapter. Paging
 * depends on the inherited pageIndex and refreshing fields: pageIndex decides which page is
 * requested, and refreshing decides whether a page is appended or replaces the list.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.test.AddRecordCallback;
import com.test.AddRecordPresenter;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.QuerylogBean;
import com.caltador.yuecai.ui.adapter.AddRecordActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class AddRecordActivity extends BaseActivity implements View.OnClickListener {
    private TextView backView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AddRecordActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Sent as "pagenum". A page with fewer items than this takes the last-page branch: 10 items
     * goes to loadMoreComplete(), 9 goes to loadMoreEnd().
     */
    int pageSize = 10;
    public LoadingDialog progressDialog;
    /**
     * Taken from the presenter in initData, so it is null until that runs.
     */
    public AddRecordPresenter.DataSource dataSource;


    @Override
    public BasePresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply another AddRecordPresenter; initData
        // and loadData cast presenter to that type.
        return newPresenter();


    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected AddRecordPresenter newPresenter() {
        return new AddRecordPresenter(this);
    }


    protected AddRecordCallback buildModel() {
        return new AddRecordCallback(this);
    }


    @Override
    public void initData() {
        // The cast holds because createPresenter returns an AddRecordPresenter. backView is
        // assigned in initView, so initView must run before this or the next line fails.
        dataSource = ((AddRecordPresenter) presenter).getDataSource();
        backView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // Values are sent as strings, and the page sent is pageIndex + 1, so pageIndex 0 goes out
        // as page "1" and pageIndex 2 as page "3".
        params.put("pagenum", pageSize + "");
        params.put("page", (pageIndex + 1) + "");
        ((AddRecordPresenter) presenter).request(params, "api/v1/creditinquiry/addrecord");

    }

    //解析响应json
    public void handleRecordList(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // An empty first page only shows the no-records toast and leaves the adapter and its
        // load-more state untouched. An empty later page falls through to the else branch, where a
        // size of 0 ends load-more.
        if (jsonArray.toString().equals("[]") && pageIndex == 0) {

            ToastUtil.showToastForDuration(this, "暂无上传记录", 1000);
        } else {
            // loader parses the array; the anonymous TypeToken subclass keeps the
            // ArrayList<QuerylogBean> element type that a plain class literal would lose to
            // erasure.
            List<QuerylogBean> beans = loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<QuerylogBean>>() {
            }.getType());
            // With the flag set, the page is appended to what the adapter already shows and the
            // flag is cleared; with it clear, the page replaces the list.
            if (refreshing) {        //下拉刷新标志位
                refreshing = false;
                adapter.addData(beans);
                if (beans.size() < pageSize) {  //获取的数据小于10 说明数据已经加载完 无需再加载
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                if (beans.size() == 0) {
                    // An empty page with the flag clear empties the list and stops further
                    // load-more calls.
                    adapter.setNewData(null);
                    adapter.loadMoreEnd();
                    return;
                } else {
                    adapter.setNewData(beans);
                    adapter.notifyDataSetChanged();
                    if (beans.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }
        }


    }


    @Override
    public void initView() {
        progressDialog = new LoadingDialog(this);
        progressDialog.setNotice("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before any request is sent, and a tap outside it does not close it.
        progressDialog.show();
        fixTitlePadding(findViewById(R.id.rl_title));
        backView = (TextView) findViewById(R.id.left_back);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_add_record);
        adapter = new AddRecordActivityAdapter(R.layout.item_add_log, null, this);
        layoutManager = new LinearLayoutManager(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        // The adapter's load-more requests go to LoadMoreListener; the SwipeRefreshLayout was set
        // up just before by the inherited initSwipeRefresh.
        adapter.setOnLoadMoreListener(new LoadMoreListener());

        adapter.openLoadAnimation(1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_record;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back view is registered in initData, so this is the one case handled.
            case R.id.left_back:
                finish();
                break;
        }

    }
}
