/*
 * Shows a paged list fetched from the weekendbreaklist endpoint inside a swipe-refresh layout,
 * with a load-more adapter. loadData builds page parameters from pageSize and the inherited
 * pageIndex. handleListResult takes the JSON response, parses its "data" array into beans, and,
 * based on the inherited refreshing flag, either appends the beans to the adapter or replaces its
 * contents. The presenter's inner PullDownTouchListener handles touches on the RecyclerView.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.PositionDetailsCallback;
import com.test.PositionDetailsPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.PositionDetailsActivityBean;
import com.caltador.yuecai.ui.adapter.PositionDetailsActivityAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class PositionDetailsActivity extends BaseActivity implements View.OnClickListener{
    public RecyclerView recyclerView;
    public PositionDetailsActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public PositionDetailsPresenter.PullDownTouchListener loadCallback;
    /**
     * Used three ways: as the "pagenum" sent per request, as the adapter's preload number, and as
     * the threshold for deciding a page was the last one.
     */
    public int pageSize = 10;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }
    protected PositionDetailsPresenter newPresenter() {
        return new PositionDetailsPresenter(this);
    }

    protected PositionDetailsCallback buildModel() {
        return new PositionDetailsCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_position_details;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_home_ll));
        recyclerView =  findViewById(R.id.company_home_rv);
        // The adapter starts with null data; handleListResult fills it.
        adapter = new PositionDetailsActivityAdapter(R.layout.item_position_details,null,this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout =  findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Creating the inner class through the presenter requires the presenter to be a
        // PositionDetailsPresenter and already built when initData runs.
        loadCallback = ((PositionDetailsPresenter) presenter).new PullDownTouchListener();
        recyclerView.setOnTouchListener(loadCallback);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagenum", pageSize + "");
        // pageIndex counts from zero while the server page counts from one; pageIndex 0 sends page
        // "1" with pagenum "10".
        map.put("page", (pageIndex + 1) + "");
        ((PositionDetailsPresenter) presenter).request(map, "api/v1/homepage/weekendbreaklist");
    }

    //解析列表数据，并根据条数结束或完成加载更多
    public void handleListResult(JSONObject data) {
        // The response must carry a "data" array, because optJSONArray returns null when the key
        // is missing.
        final JSONArray topArray = data.optJSONArray("data");
        // The anonymous TypeToken subclass keeps the generic element type, so the parsed list
        // holds PositionDetailsActivityBean items.
        Type listType = new TypeToken<ArrayList<PositionDetailsActivityBean>>() {
        }.getType();
        ArrayList<PositionDetailsActivityBean> bList = loader.fromJson(topArray.toString(), listType);
        // While the flag is set, the page is appended and the flag is cleared, so the next result
        // replaces the list instead.
        if (refreshing) {
            refreshing = false;
            adapter.addData(bList);
            // A short page marks the end; for example, 7 items against pageSize 10 calls
            // loadMoreEnd, while exactly 10 calls loadMoreComplete so another page can be
            // requested.
            if (bList.size() < pageSize) {
                adapter.loadMoreEnd();
            }else {
                adapter.loadMoreComplete();
            }
        } else {
            // An empty result clears the adapter and ends load-more in one step.
            if (bList.size() == 0) {
                adapter.setNewData((List) null);
                adapter.loadMoreEnd();
            } else {
                adapter.setNewData(bList);
                adapter.notifyDataSetChanged();
                if (bList.size() < pageSize){
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }
}
