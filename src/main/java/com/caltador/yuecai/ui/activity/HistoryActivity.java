/*
 * Shows the user's charge history as a paged list with pull-to-refresh and load-more. loadData
 * posts a page request with the current pageIndex. handleResponse shows a short notice when the
 * first page comes back as an empty array, then parses the beans and appends them or replaces the
 * list. The wallet image closes the screen, and a returning result with request code 10 reloads
 * from the first page.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.test.ToastUtil;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.HistoryPullPadding;
import com.test.ChargeHistoryCallback;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.HistoryActivityBean;
import com.caltador.yuecai.ui.adapter.HistoryActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {

    public ImageView walletImage;
    public RecyclerView recyclerView;
    public HistoryActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public HistoryPullPadding.HistoryTouchListener callback;
    /**
     * Sent as "pagenum" and used as the full-page threshold in handleResponse.
     */
    public int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected HistoryPullPadding newPresenter() {
        return new HistoryPullPadding(this);
    }

    protected ChargeHistoryCallback buildModel() {
        return new ChargeHistoryCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_aenosa_ll));

        walletImage = findViewById(R.id.im_wallet);
        recyclerView = findViewById(R.id.company_home_rv);
        adapter = new HistoryActivityAdapter(R.layout.item_history_activity, null, this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        walletImage.setOnClickListener(this);
        // The touch listener comes from the presenter, so the presenter must already exist here.
        callback = ((HistoryPullPadding) presenter).attachTouchListener();
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagenum", pageSize + "");
        // pageIndex 0 sends page "1" because the integer sum is taken before the string
        // concatenation.
        map.put("page", pageIndex + 1 + "");
        ((HistoryPullPadding) presenter).request(map, "api/v1/invoice/charge_history");
    }

    public void handleResponse(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        // String.valueOf turns a missing array into "null", so the notice appears only for a
        // literal empty array on the first page.
        if (String.valueOf(data).equals("[]") && pageIndex == 0) {
            ToastUtil.showToastForDuration(MyApplication.instance, "暂无历史记录", 1000);
        }
        // A missing array is parsed as "[]", which gives an empty list, so the code takes the
        // empty branch below and does not dereference null.
        ArrayList<HistoryActivityBean> beans = loader.fromJson(data == null ? "[]" : data.toString(), new TypeToken<ArrayList<HistoryActivityBean>>() {
        }.getType());
        // With the flag set, the page is appended and the flag cleared. Otherwise the list is
        // replaced, and a short page such as 6 of 10 ends load-more.
        if (refreshing) {
            refreshing = false;
            adapter.addData(beans);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_wallet:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with request code 10 resets to the first page and reloads, whatever the
        // result code.
        if (requestCode == 10) {
            pageIndex = 0;
            loadData();
        }
    }

}
