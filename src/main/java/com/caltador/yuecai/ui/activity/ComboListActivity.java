/*
 * Lists the packages the user has bought, one page of pageSize items at a time, with
 * pull-to-refresh and load-more. loadData sends the page size and a 1-based page number through
 * the ComboListPresenter. onDataLoaded uses the inherited loader to turn the response's data array
 * into ComboListBean items. It then appends them or replaces the list, depending on the inherited
 * refreshing flag. The adapter's load-more state depends only on how many items each returned page
 * holds.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ComboListPresenter;
import com.test.LoadingDialog;
import com.test.PurchasedPackagesCallback;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.ComboListBean;
import com.caltador.yuecai.ui.adapter.ComBoAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class ComboListActivity extends BaseActivity implements View.OnClickListener {

    public ComBoAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ComboListPresenter.PullTouchListener listCallback;
    public LoadingDialog loadingDialog;
    ImageView backIcon;
    /**
     * Used as the number of items asked for per page and as the adapter's preload distance. It is
     * also compared with each page's size to decide whether more pages remain.
     */
    public int pageSize = 10;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected ComboListPresenter newPresenter() {
        return new ComboListPresenter(this);
    }

    protected PurchasedPackagesCallback newModel() {
        return new PurchasedPackagesCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_combo_list;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        fixTitlePadding(findViewById(R.id.input_name_ll));
        backIcon = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.company_home_rv);
        // The adapter starts with no data; the first ordinary response fills it through
        // setNewData.
        adapter = new ComBoAdapter(R.layout.item_com_list, null, this);
        layoutManager = new LinearLayoutManager(this);
        // Load-more fires once the user scrolls to within pageSize items of the end.
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {

        backIcon.setOnClickListener(this);
        listCallback = ((ComboListPresenter) presenter).attachTouchListener();

    }

    @Override
    public void loadData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("pagenum", "" + pageSize);
        // pageIndex counts from 0 while the server's page counts from 1, so pageIndex 0 sends page
        // "1" and pageIndex 2 sends "3". pagenum carries the page size, "10".
        map.put("page", "" + (pageIndex + 1));
        ((ComboListPresenter) presenter).request(map, "api/v1/pay/purchased_packages");

    }

    /**
     * A load-more response is appended; any other response replaces the list. With pageSize 10, a page of 7
     * items ends load-more. A page of 10 allows another request, and if that one returns 0 items,
     * load-more ends then.
     */
    public void onDataLoaded(JSONObject response) {
        JSONArray dataArray = response.optJSONArray("data");
        // The empty notice only appears for the first page, so a load-more that returns nothing
        // ends without a message.
        if (dataArray.length() < 1 && pageIndex == 0) {
            ToastUtil.showToastForDuration(this, "暂无套餐记录", 1000);
        }
        // Gson parses the array's JSON text into a typed list of ComboListBean.
        ArrayList<ComboListBean> datas = loader.fromJson(dataArray.toString(),
                new TypeToken<ArrayList<ComboListBean>>() {
                }.getType());
        if (refreshing) {
            // Reset here so only the first response after a load-more request is appended.
            refreshing = false;
            adapter.addData(datas);
            if (datas.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
                return;
            }
        } else {
            if (datas.size() == 0) {
                // An empty ordinary response clears whatever was shown before and ends load-more,
                // so no further page is requested.
                adapter.setNewData(null);
                adapter.loadMoreEnd();
            } else {
                adapter.setNewData(datas);
                // Example with pageSize 10: a first page of 10 items leaves load-more open, and a
                // first page of 4 ends it at once.
                adapter.notifyDataSetChanged();
                if (datas.size() < pageSize) {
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
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
