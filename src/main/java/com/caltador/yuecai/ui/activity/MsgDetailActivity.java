/*
 * Shows a paged list of notices in a RecyclerView with pull-to-refresh and load-more. loadData
 * posts the page number and page size to api/v1/greetings/tongzhi through the presenter.
 * handleList parses the returned data array into MsgDetailActivityBean items and either replaces
 * or extends the list, depending on the refreshing flag. pageIndex, refreshing and loader are
 * inherited and only read here, except that refreshing is cleared after an append.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.MsgDetailPullPresenter;
import com.test.MsgNoticeCallback;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.MsgDetailActivityBean;
import com.caltador.yuecai.ui.adapter.MsgDetailActivityAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class MsgDetailActivity extends BaseActivity {

    public MsgDetailPullPresenter.PullListener pageListener;
    public MsgDetailActivityAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * Serves as the pagenum sent to the server, the adapter's preload count, and the size below
     * which a page counts as the last one.
     */
    public int pageSize = 10;
    ImageView backButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected MsgDetailPullPresenter newPresenter() {
        return new MsgDetailPullPresenter(this);
    }

    protected MsgNoticeCallback newModel() {
        return new MsgNoticeCallback(this);
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.im_fanhui);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 200 is reported to the caller when the user leaves through the back
                // icon.
                setResult(200);
                finish();
            }
        });

        fixTitlePadding(findViewById(R.id.tt_projectexperience));


        recyclerView = (RecyclerView) findViewById(R.id.rv_company_msg);
        // The adapter starts with no data; rows come only from handleList.
        adapter = new MsgDetailActivityAdapter(R.layout.item_msg, null, this);
        layoutManager = new LinearLayoutManager(this);
        // With the list helper adapter, load-more fires when this many items remain below the
        // visible end.
        adapter.setPreLoadNumber(pageSize);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_company_msg);
        this.initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        pageListener = ((MsgDetailPullPresenter) presenter).bindTouchListener();
    }

    @Override
    public void loadData() {

        HashMap<String, String> map = new HashMap<String, String>();
        // start is one-based: pageIndex 0 requests start "1", and pageIndex 2 requests start "3".
        map.put("start", "" + (pageIndex + 1));
        map.put("pagenum", "" + pageSize);
        ((MsgDetailPullPresenter) presenter).request(map, "api/v1/greetings/tongzhi");
    }

    public void handleList(JSONObject object) {


        JSONArray jsonArray;
        jsonArray = object.optJSONArray("data");
        // A missing or non-array data field is treated as an empty page, so the parse below still
        // yields an empty list.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }


        if (jsonArray.length() == 0) {
            // The empty-data toast appears only for the first page; an empty later page ends
            // loading without a message.
            if (pageIndex == 0) {
                ToastUtil.showToastForDuration(this, "暂无数据", 1000);
            }
        }
        Log.i("jsonArray", String.valueOf(jsonArray));
        Type listType = new TypeToken<ArrayList<MsgDetailActivityBean>>() {
        }.getType();
        // Gson, through loader, turns the array into beans using the TypeToken's generic list
        // type.
        List<MsgDetailActivityBean> messageBeans = loader.fromJson(jsonArray.toString(), listType);
        boolean emptyPage = String.valueOf(jsonArray).equals("[]");
        Log.i("myConcernBeans", String.valueOf(messageBeans));

        if (!refreshing) {// 下拉刷新
            // An empty result clears the list and marks load-more finished, so no further pages
            // are requested.
            if (messageBeans.size() == 0) {
                adapter.setNewData(null);
                adapter.loadMoreEnd();
            } else {
                adapter.setNewData(messageBeans);
                adapter.notifyDataSetChanged();
                // A short page means no more pages: 7 items with pageSize 10 call loadMoreEnd,
                // while exactly 10 call loadMoreComplete to allow another request.
                if (messageBeans.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        } else { // 上拉加载
            // Clearing the flag sends the next response to the replacing branch unless it is set
            // again first.
            refreshing = false;
            adapter.addData(messageBeans);
            if (messageBeans.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

}
