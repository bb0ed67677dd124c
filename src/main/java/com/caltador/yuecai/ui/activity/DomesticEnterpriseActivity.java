/*
 * Shows a paged list of DomesticEnterpriseActivityBean entries with pull-to-refresh and load-more.
 * loadData sends the page number and page size to the neizi_list endpoint through
 * DomesticEnterprisePresenter. showList reads the "data" array from the response object and parses
 * it into beans, which replace or extend the adapter's list according to the shared refreshing
 * flag. The "key" intent extra is stored in listType and defaults to 0.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.DomesticEnterprisePresenter;
import com.test.DomesticEnterprisePresenter2;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.DomesticEnterpriseActivityBean;
import com.caltador.yuecai.ui.adapter.DomesticEnterpriseActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * 国内企业
 */
public class DomesticEnterpriseActivity extends BaseActivity implements View.OnClickListener{

    public   DomesticEnterpriseActivityAdapter adapter;
    /**
     * Read from the extra "key" in initView; 0 when the caller sets none.
     */
    int listType;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public   SwipeRefreshLayout refreshLayout;
    /**
     * Obtained from the presenter in initData and null until then.
     */
    public DomesticEnterprisePresenter.PaddingTouchListener listCallback;
    /**
     * The requested page size, and the cutoff below which showList ends load-more.
     */
    public  int pageSize = 10;
    public  ImageView backView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_domesticenterprise;
    }

    protected DomesticEnterprisePresenter newPresenter(){
        return new DomesticEnterprisePresenter(this);
    }
    protected DomesticEnterprisePresenter2 buildModel(){
        return new DomesticEnterprisePresenter2(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.neizi_ll));

        backView = findViewById(R.id.im_invoice);

        recyclerView =  findViewById(R.id.company_home_rv);
        // The adapter starts with no data; showList fills it.
        adapter = new DomesticEnterpriseActivityAdapter(R.layout.item_domesticenterprise, null,this);
        layoutManager = new LinearLayoutManager(this);
        // The next page is asked for while up to 10 rows are still unscrolled.
        adapter.setPreLoadNumber(10);

        //下拉刷新
        refreshLayout = findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        //上拉加载更多
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        Intent intent = getIntent();
       // An int extra is expected; when "key" is missing the default 0 is used.
       listType = intent.getIntExtra("key", 0);

    }

    @Override
    public void initData() {
        listCallback = ((DomesticEnterprisePresenter) presenter).createTouchListener();
        backView.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagenum",""+pageSize);
        // page is pageIndex plus one, so pageIndex 0 asks for page 1 with pagenum 10; this
        // endpoint takes the number as "page", where the delivery list uses "start".
        params.put("page",""+(pageIndex+1));
        ((DomesticEnterprisePresenter) presenter).request(params,"api/v1/homepage/neizi_list");
    }
    /** 列表请求 */
    public void showList(JSONObject object) {
        // Only the "data" array of the response is used; the other fields are ignored.
        JSONArray data = object.optJSONArray("data");

        ArrayList<DomesticEnterpriseActivityBean> dList = loader.fromJson(
                data.toString(),
                new TypeToken<ArrayList<DomesticEnterpriseActivityBean>>() {}.getType());
        // A load-more page is appended; other pages replace the whole list. Fewer than pageSize
        // items, say 4 of 10, means no further page.
        if (refreshing) {  //上拉加载
            // Cleared before the data is handled so the next response counts as a refresh unless
            // load-more sets the flag again.
            refreshing = false;
            adapter.addData(dList);
            if (dList.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {   //下拉刷新
            // An empty page empties the list and ends paging.
            if (dList.size() == 0) {
                adapter.setNewData(null);
                adapter.loadMoreEnd();
            } else {
                // Replacing the list drops rows that earlier load-more pages appended.
                adapter.setNewData(dList);
                adapter.notifyDataSetChanged();
                if (dList.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; other ids do nothing.
        switch (v.getId()){
            case R.id.im_invoice:
                finish();
                break;
        }
    }
}
