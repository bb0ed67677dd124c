/*
 * Shows the history of complaints or suggestions for the identity kept on the application object,
 * as a paged list with pull-to-refresh and load-more. initView builds the list and shows a
 * non-cancelable loading dialog. loadData posts "identity", "start" and "pagenum" through the
 * presenter. handleResponse takes the JSON array directly: it handles an empty first page on its
 * own, and otherwise parses the beans and appends them or replaces the list. The left back text
 * closes the screen.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.test.ToastUtil;
import com.test.LoadingDialog;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.HistorySuggestPullPadding;
import com.test.ComplaintListCallback;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.HistorySuggestBean;
import com.caltador.yuecai.ui.adapter.HistorySuggestAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class HistorySuggestActivity extends BaseActivity implements View.OnClickListener {

    public TextView backText;
    public RecyclerView recyclerView;
    public HistorySuggestAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public HistorySuggestPullPadding.HistorySuggestTouchListener callback;
    public LoadingDialog loadingDialog;
    /**
     * Sent as "pagenum" and used as the full-page threshold when deciding whether load-more ends.
     */
    public int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_suggest;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected HistorySuggestPullPadding newPresenter() {
        return new HistorySuggestPullPadding(this);
    }

    protected ComplaintListCallback buildModel() {
        return new ComplaintListCallback(this);
    }

    @Override
    public void initView() {
        backText = findViewById(R.id.left_back);
        fixTitlePadding(findViewById(R.id.rl_title));
        recyclerView = findViewById(R.id.id_recycler_view);
        adapter = new HistorySuggestAdapter(R.layout.item_history_suggest, null, this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = findViewById(R.id.srl_bottom_home);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Shown at the end of initView, and it can be dismissed neither by the back key nor by
        // touching outside it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("页面加载中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public void initData() {
        backText.setOnClickListener(this);
        callback = ((HistorySuggestPullPadding) presenter).attachTouchListener();
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // The identity is read from the application object on each request, so changing that field
        // changes later pages.
        map.put("identity", MyApplication.instance.suggestIdentity);
        // This endpoint takes the one-based page number under "start", so pageIndex 0 sends "1".
        map.put("start", pageIndex + 1 + "");
        map.put("pagenum", pageSize + "");
        ((HistorySuggestPullPadding) presenter).request(map, "api/v1/complaint/complaintlist");
    }

    public void handleResponse(JSONArray array) {
        // An empty first page shows the toast, empties the adapter, ends load-more and clears
        // refreshing. An empty later page goes on to the branches below.
        if (array.toString().equals("[]") && pageIndex == 0) {
            ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
            refreshing = false;
            adapter.setNewData(null);
            adapter.loadMoreEnd();
        } else {
            // Reached for any non-empty array, or for an empty array on a later page, which parses
            // to an empty list.
            ArrayList<HistorySuggestBean> beans = loader.fromJson(array.toString(), new TypeToken<ArrayList<HistorySuggestBean>>() {
            }.getType());
            // With the flag set, the page is appended and the flag cleared. Otherwise the list is
            // replaced.
            if (refreshing) {
                refreshing = false;
                adapter.addData(beans);
                // With pageSize 10, a page of 8 ends load-more and a page of 10 keeps it open.
                if (beans.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                if (beans.size() == 0) {
                    // setNewData shows a null list as an empty one.
                    adapter.setNewData(null);
                    adapter.loadMoreEnd();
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the back text closes the screen.
            case R.id.left_back:
                finish();
                break;
        }
    }

}
