/*
 * Shows a paged list of blocked companies in a RecyclerView with swipe-to-refresh and load-more.
 * initView builds the adapter and the list. initData registers clicks and takes a touch listener
 * from ShieldingCompanyPresenter, and loadData asks that presenter for one page of pageSize items
 * from the block-list endpoint. handleBlockList turns a response into list updates: it appends or
 * replaces rows depending on the inherited refreshing flag and tells the adapter whether more
 * pages may follow. The add button opens the company search screen and passes the blocked count
 * held by the model.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.ShieldingCompanyPresenter;
import com.test.ShieldingCompanyPresenter2;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.ShieldingCompanyActivityBean;
import com.caltador.yuecai.ui.adapter.ShieldingCompanyActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class ShieldingCompanyActivity extends BaseActivity implements View.OnClickListener {
    public Button addButton;
    public RecyclerView companyRecyclerView;
    public ShieldingCompanyActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public ShieldingCompanyPresenter.OverscrollTouchListener listCallback;
    /**
     * Sent to the server as the page size and also used as the threshold for deciding that no more
     * pages remain.
     */
    public int pageSize = 10;
    public ImageView backButton;
    public TextView shieldCountTextView;
    public ImageView helpButton;


    /**
     * Both factories go through the overridable newPresenter and newModel. The casts in initData,
     * loadData and onClick expect these exact types.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected ShieldingCompanyPresenter newPresenter() {
        return new ShieldingCompanyPresenter(this);
    }

    protected ShieldingCompanyPresenter2 newModel() {
        return new ShieldingCompanyPresenter2(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_home_ll));
        addButton = (Button) this.findViewById(R.id.add_shielding_btn);
        companyRecyclerView = (RecyclerView) this.findViewById(R.id.company_home_rv);
        // Starts with no data; handleBlockList supplies the rows later through setNewData or
        // addData.
        adapter = new ShieldingCompanyActivityAdapter(R.layout.item_privacy_settings, null, this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(10);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        companyRecyclerView.setLayoutManager(layoutManager);
        companyRecyclerView.setAdapter(adapter);
        backButton = (ImageView) this.findViewById(R.id.iv_fanhui);
        shieldCountTextView = (TextView) this.findViewById(R.id.tv_pinbi_num);
        helpButton = (ImageView) this.findViewById(R.id.iv_wenhao);
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        // Requires presenter to be set to a ShieldingCompanyPresenter, or the cast fails.
        listCallback = ((ShieldingCompanyPresenter) presenter).createTouchListener();
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // The page number sent is pageIndex plus one, e.g. pageIndex 0 requests page 1 with
        // pagenum 10.
        params.put("pagenum", "" + pageSize);
        params.put("page", "" + (pageIndex + 1));
        ((ShieldingCompanyPresenter) presenter).request(params, "api/v1/setup/block_list");
    }

    // 处理被屏蔽公司列表
    public void handleBlockList(JSONObject json) {
        JSONArray data = json.optJSONArray("data");
        // Expects the response to carry a "data" array, which loader parses into a list of
        // ShieldingCompanyActivityBean.
        ArrayList<ShieldingCompanyActivityBean> dataList = loader.fromJson(data.toString(), new TypeToken<ArrayList<ShieldingCompanyActivityBean>>() {
        }.getType());
        // refreshing marks a load-more page: it is appended and the flag is cleared, so the next
        // first page replaces the list.
        if (refreshing) {
            refreshing = false;
            adapter.addData(dataList);
            // A page shorter than pageSize takes the loadMoreEnd() branch, and a full one takes loadMoreComplete().
            if (dataList.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else if (dataList.size() == 0) {
            adapter.setNewData((List) null);
            adapter.loadMoreEnd();
        } else {
            // A non-empty first page replaces the rows. For example, 10 items equals pageSize and
            // keeps load-more open with loadMoreComplete, while 7 items ends it with loadMoreEnd.
            adapter.setNewData(dataList);
            adapter.notifyDataSetChanged();
            if (dataList.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returning result code 1 reruns loadData for the current page.
        if (requestCode == 1 && resultCode == 1) {
            loadData();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wenhao://问号按钮
                Intent intentshiled = new Intent(MyApplication.instance, WhyShieldActivity.class);
                startActivity(intentshiled);
                break;
            case R.id.iv_fanhui:
                finish();
                break;

            case R.id.add_shielding_btn:
                // The application context only names the target class; the launch itself goes
                // through this activity's startActivity.
                Intent intent = new Intent(MyApplication.instance, SearchCompanyActivity.class);
                intent.putExtra("tv_pinbi_num", ((ShieldingCompanyPresenter2) model).blockedCount);
                // setResult stores result 1 with this same intent for whatever started this
                // screen, delivered when this activity finishes. The search screen itself is
                // started without a request code.
                setResult(1, intent);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shielding_company;
    }
}
