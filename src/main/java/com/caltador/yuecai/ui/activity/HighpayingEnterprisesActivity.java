/*
 * Shows a paged list of high-paying enterprises with pull-to-refresh and load-more, and uses the
 * invoice image as a close button. newPresenter and buildModel supply the presenter and model.
 * initView builds the list, and initData gets the touch listener and wires the click. loadData
 * posts the page request, and handleResponse parses the "data" array into beans, then appends them
 * or replaces the list.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.HighpayingPullPadding;
import com.test.HighpayingEnterprisesCallback;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.HighpayingEnterprisesActivityBean;
import com.caltador.yuecai.ui.adapter.HighpayingEnterprisesActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class HighpayingEnterprisesActivity extends BaseActivity implements View.OnClickListener {

    public ImageView invoiceImage;
    public RecyclerView recyclerView;
    public HighpayingEnterprisesActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public HighpayingPullPadding.HighpayingTouchListener callback;
    public ArrayList<String> cityIds = new ArrayList<>();
    public ArrayList<String> cityNames = new ArrayList<>();
    public int rangeStart = -1, rangeEnd = -1;
    /**
     * Sent as "pagenum" and used as the full-page threshold: a shorter page ends load-more.
     */
    public int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_highpaying_enterprises;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected HighpayingPullPadding newPresenter() {
        return new HighpayingPullPadding(this);
    }

    protected HighpayingEnterprisesCallback buildModel() {
        return new HighpayingEnterprisesCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.gaoxin_ll));

        recyclerView = findViewById(R.id.company_home_rv);
        adapter = new HighpayingEnterprisesActivityAdapter(R.layout.item_highpayingenterprises, null, this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        invoiceImage = findViewById(R.id.im_invoice);
    }

    @Override
    public void initData() {
        // The cast assumes newPresenter returned a HighpayingPullPadding, which the default one
        // does.
        callback = ((HighpayingPullPadding) presenter).attachTouchListener();
        invoiceImage.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagenum", pageSize + "");
        // Zero-based pageIndex plus one gives the one-based page, so 0 sends "1".
        map.put("page", pageIndex + 1 + "");
        ((HighpayingPullPadding) presenter).request(map, "api/v1/homepage/gaoxin_list");
    }

    public void handleResponse(JSONObject response) {
        // The reply's "data" must be an array, because it is turned back into a string and parsed
        // with loader.
        JSONArray data = response.optJSONArray("data");
        ArrayList<HighpayingEnterprisesActivityBean> beans = loader.fromJson(data.toString(), new TypeToken<ArrayList<HighpayingEnterprisesActivityBean>>() {
        }.getType());
        // With the flag set, the page is appended and the flag cleared. Otherwise the list is
        // replaced.
        if (refreshing) {
            refreshing = false;
            adapter.addData(beans);
            // With pageSize 10, a page of 3 ends load-more and a page of 10 leaves it open.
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
            // Tapping the invoice image closes the screen.
            case R.id.im_invoice:
                finish();
                break;
        }
    }

}
