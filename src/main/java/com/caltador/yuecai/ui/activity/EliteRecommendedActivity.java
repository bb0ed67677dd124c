/*
 * Lists recommended entries in a paged RecyclerView with pull-to-refresh and load-more. initView
 * builds the adapter and list, and initData gets a touch listener from EliteRecommendedPresenter.
 * loadData asks the popular job list endpoint for one page, and showRecommendedList turns the JSON
 * reply into EliteRecommendedActivityBean rows. pageSize and the inherited pageIndex and
 * refreshing fields decide which page is requested and whether its rows are appended or replace
 * the list.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.test.EliteRecommendedPresenter;
import com.test.PopularJobPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.EliteRecommendedActivityBean;
import com.caltador.yuecai.ui.adapter.EliteRecommendedActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class EliteRecommendedActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public EliteRecommendedActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public EliteRecommendedPresenter.PaddingTouchListener bridge;
    /**
     * This value is both the page size sent with each request and the adapter's preload count. A
     * reply shorter than it marks the last page.
     */
    public int pageSize = 10;

    @Override
    public EliteRecommendedPresenter createPresenter() {
        return new EliteRecommendedPresenter(this);
    }

    @Override
    public PopularJobPresenter createModel() {
        return new PopularJobPresenter(this);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) this.findViewById(R.id.company_home_rv);
        adapter = new EliteRecommendedActivityAdapter(R.layout.item_elite_recommended, null, this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        bridge = ((EliteRecommendedPresenter) presenter).createTouchListener();
    }

    @Override
    public void loadData() {
        /**
         * pagenum	每页条数
         * page	页码
         */
        HashMap<String, String> map = new HashMap<>();
        map.put("pagenum", pageSize + "");
        // Page numbers sent to the server start at 1, so pageIndex 0 asks for page 1.
        map.put("page", (pageIndex + 1) + "");
        ((EliteRecommendedPresenter) presenter).request(map, "api/v1/homepage/popular_joblist");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_elite_recommended;
    }

    @Override
    public void onClick(View v) {
    }

    public void showRecommendedList(JSONObject recommendedJsonList) {
        JSONArray jsonData = recommendedJsonList.optJSONArray("data");
        ArrayList<EliteRecommendedActivityBean> recommendedBeanList = loader.fromJson(jsonData.toString(), new TypeToken<ArrayList<EliteRecommendedActivityBean>>() {
        }.getType());
        // When refreshing is set, the page is appended and the flag is cleared. Otherwise the page
        // replaces the whole list.
        if (refreshing) {
            refreshing = false;
            adapter.addData(recommendedBeanList);
            // For example, 7 rows with pageSize 10 means there is no further page, so load-more
            // ends instead of completing.
            if (recommendedBeanList.size() < pageSize) {
                //设置没有更多数据了布局
                adapter.loadMoreEnd();
                return;
            }
        } else {
            if (recommendedBeanList.size() == 0) {
                // An empty reply on the replace path clears the list and ends load-more.
                adapter.setNewData(null);
                //设置没有更多数据了布局
                adapter.loadMoreEnd();
                return;
            } else {
                adapter.setNewData(recommendedBeanList);
                adapter.notifyDataSetChanged();
                if (recommendedBeanList.size() < pageSize) {
                    //设置没有更多数据了布局
                    adapter.loadMoreEnd();
                    return;
                }
            }
        }
        // A full page leaves load-more open so the next page can be requested.
        adapter.loadMoreComplete();
    }
}
