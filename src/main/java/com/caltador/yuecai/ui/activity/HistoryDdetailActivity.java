/*
 * Shows the entries of one charge record, chosen by the "id" extra, as a paged list with
 * pull-to-refresh and load-more. initView reads the id and builds the list, and initData wires the
 * wallet image to close the screen. loadData sends the id with each page request. handleResponse
 * treats a missing "data" array as empty, then appends the page or replaces the list.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.HistoryDetailPullPadding;
import com.test.ChargeHistoryDetailCallback;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.InvoiceActivityBean;
import com.caltador.yuecai.ui.adapter.HistoryActivityDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class HistoryDdetailActivity extends BaseActivity implements View.OnClickListener {

    ImageView walletImage;
    public RecyclerView recyclerView;
    public HistoryActivityDetailAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public HistoryDetailPullPadding.HistoryDetailTouchListener callback;
    String invoiceId;
    /**
     * Pages here are 20 long. That value is sent as "pagenum" and used as the full-page threshold,
     * while the preload count stays at 10.
     */
    public int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_ddetail;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected HistoryDetailPullPadding newPresenter() {
        return new HistoryDetailPullPadding(this);
    }

    protected ChargeHistoryDetailCallback buildModel() {
        return new ChargeHistoryDetailCallback(this);
    }

    @Override
    public void initView() {
        walletImage = findViewById(R.id.im_wallet);
        fixTitlePadding(findViewById(R.id.input_aenosa_ll));
        // getStringExtra returns null when the extra is absent. That null is then put under "id"
        // by loadData, since HashMap accepts null values.
        try {
            invoiceId = getIntent().getStringExtra("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = findViewById(R.id.company_home_rv);
        adapter = new HistoryActivityDetailAdapter(R.layout.item_invouce, null, this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(10);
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
        callback = ((HistoryDetailPullPadding) presenter).attachTouchListener();
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagenum", pageSize + "");
        map.put("page", pageIndex + 1 + "");
        // The record id read in initView is sent with every page request.
        map.put("id", invoiceId);
        ((HistoryDetailPullPadding) presenter).request(map, "api/v1/invoice/charge_history_detail");
    }

    public void handleResponse(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        // Replacing a missing array with an empty one lets toString and the parse run, which
        // yields an empty list and ends load-more.
        if (data == null) {
            data = new JSONArray();
        }
        String.valueOf(data);
        ArrayList<InvoiceActivityBean> beans = loader.fromJson(data.toString(), new TypeToken<ArrayList<InvoiceActivityBean>>() {
        }.getType());
        // With the flag set, the page is appended and the flag cleared. Otherwise the list is
        // replaced.
        if (refreshing) {
            refreshing = false;
            adapter.addData(beans);
            // A page of 12 with pageSize 20 ends load-more, while 20 leaves it open.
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
            // Tapping the wallet image closes the screen.
            case R.id.im_wallet:
                finish();
                break;
        }
    }
}
