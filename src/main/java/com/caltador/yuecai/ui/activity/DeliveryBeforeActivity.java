/*
 * Lists ChatMessage1Bean records page by page in a RecyclerView with pull-to-refresh and
 * load-more. loadData sends the page number and page size to DeliveryBeforePresenter. showList
 * turns the returned JSON array into beans and either replaces the adapter's data or appends to
 * it, depending on the shared refreshing flag. Leaving through the back arrow returns result code
 * 3 with the model's listType under "job_num".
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
import com.test.DeliveryBeforePresenter;
import com.test.DeliveryBeforePresenter2;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.ui.adapter.DeliveryBeforeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class DeliveryBeforeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    //每页请求数据
    private int pageSize = 10;
    public DeliveryBeforeAdapter adapter;
    /**
     * Obtained from the presenter in initData and null until then.
     */
    public DeliveryBeforePresenter.PaddingTouchListener listCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_delierybefore;
    }

    protected DeliveryBeforePresenter newPresenter() {
        return new DeliveryBeforePresenter(this);
    }

    protected DeliveryBeforePresenter2 buildModel() {
        return new DeliveryBeforePresenter2(this);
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
        fixTitlePadding(findViewById(R.id.rl_title));
        backView = findViewById(R.id.left_back);

        recyclerView = (RecyclerView) findViewById(R.id.id_recycler_view);
        // The adapter starts with no data; showList fills it.
        adapter = new DeliveryBeforeAdapter(R.layout.item_delivery_before, null, this);
        // The next page is asked for while up to pageSize rows are still unscrolled.
        adapter.setPreLoadNumber(pageSize);
        //下拉刷新
        refreshLayout =findViewById(R.id.srl_bottom_home);
        initSwipeRefresh(refreshLayout);
        //上拉加载更多
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The layout manager has to be set before the adapter so the list can lay out its rows.
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void initData() {
        listCallback = ((DeliveryBeforePresenter) presenter).createTouchListener();
        backView.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // start is pageIndex plus one, so pageIndex 0 sends start=1 with pagenum=10.
        params.put("start", "" + (pageIndex + 1));
        params.put("pagenum", "" + pageSize);
        ((DeliveryBeforePresenter) presenter).request(params, " api/v1/chat/seekercommitedlist");

    }

    public void showList(JSONArray object) {
        // Only an empty first page shows the no-data toast; an empty later page falls to the
        // branch below, parses to zero items and ends load-more there.
        if (object.toString().equals("[]") && pageIndex == 0) {
            ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
            adapter.setNewData(null);
            adapter.loadMoreEnd();
        } else {
            // The TypeToken keeps the generic element type so each array element becomes a
            // ChatMessage1Bean.
            ArrayList<ChatMessage1Bean> dList = loader.fromJson(object.toString(), new TypeToken<ArrayList<ChatMessage1Bean>>() {
            }.getType());
            // refreshing is reset here so the next response replaces the list unless a new
            // load-more sets the flag again; for example, 10 rows keep load-more open while 7 rows
            // end it.
            if (refreshing) {  //上拉加载
                refreshing = false;
                adapter.addData(dList);
                if (dList.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {   //下拉刷新
                if (dList.size() == 0) {
                    // An empty page empties the list and stops further load-more calls.
                    adapter.setNewData(null);
                    adapter.loadMoreEnd();
                } else {
                    // A full refresh drops any rows that earlier load-more pages appended.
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                // Passes the model's listType back so the caller can read it under "job_num" with
                // result code 3.
                Intent intent = new Intent();
                intent.putExtra("job_num",((DeliveryBeforePresenter2) model).listType);
                setResult(3, intent);
                finish();
                break;

        }
    }
}
