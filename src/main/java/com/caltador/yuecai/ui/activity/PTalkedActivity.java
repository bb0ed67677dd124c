/*
 * Shows one paged list in a pull-to-refresh RecyclerView: either the job seeker's chat list or the
 * delivery-feedback list, chosen by the discern extra read in initView. loadData sends the page
 * request for that mode through the presenter. showList turns a returned JSON array into
 * ChatMessage1Bean rows, replacing or appending them and ending load-more when a page comes back
 * short. Leaving through the back icon returns result code 2 with the model's cursor as
 * deliver_num.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.ToastUtil;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.PTalkedOverscrollPresenter;
import com.test.TalkedListPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.ui.adapter.PTalkedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

/**
 * 回复链表
 *
 */

public class PTalkedActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public PTalkedAdapter adapter;
    /**
     * Rows per request. It is also the adapter's preload count and the size below which a page
     * counts as the last.
     */
    private int pageSize = 10;
    private ImageView backImage;
    private TextView titleView;
    public PTalkedOverscrollPresenter.PTalkedOverscrollListener listCallback;
    /**
     * -1, the default when the extra is absent, selects the chat list and 0 the delivery list;
     * with any other value loadData sends nothing.
     */
    private int discernType = -1;//识别是沟通了还是投递了

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected PTalkedOverscrollPresenter newPresenter() {
        return new PTalkedOverscrollPresenter(this);
    }

    protected TalkedListPresenter newModel() {
        return new TalkedListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_p_talked;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        backImage = (ImageView) findViewById(R.id.left_back);
        titleView = (TextView) findViewById(R.id.tv_login);

        recyclerView = (RecyclerView) findViewById(R.id.id_recycler_view);
        // The adapter starts empty; rows arrive only through showList.
        adapter = new PTalkedAdapter(R.layout.item_chat_ptalked, null, this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_bottom_home);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        // Mode and title both come from the starting intent.
        discernType = intent.getIntExtra("discern", -1);
        titleView.setText(intent.getStringExtra("name"));


    }

    @Override
    public void initData() {
        listCallback = ((PTalkedOverscrollPresenter) presenter).bindTouchListener();
        backImage.setOnClickListener(this);


    }

    @Override
    public void loadData() {


        // Both endpoints are sent pageIndex + 1, so pageIndex 0 asks for page 1. The chat list
        // calls the parameter start, while the delivery list calls it page.
        HashMap<String, String> params = new HashMap<>();

        if (discernType == -1) {
            params.put("start", "" + (pageIndex + 1));
            params.put("pagenum", "" + pageSize);
            ((PTalkedOverscrollPresenter) presenter).request(params, "api/v1/chat/jobseekercommunicatelist");     //获取聊天列表
        } else if (discernType == 0) {
            //申请
            params.put("page", "" + (pageIndex + 1));//获取投递反馈列表接口
            params.put("pagenum", "" + pageSize);
            ((PTalkedOverscrollPresenter) presenter).request(params, "api/v1/joblist/checkedout_list");     //获取投递反馈列表接口
        }
    }

    public void showList(JSONArray array) {
        // An empty first page shows a toast, empties the adapter and ends load-more.
        if (array.toString().equals("[]") && pageIndex == 0) {
            ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
            adapter.setNewData((List) null);
            adapter.loadMoreEnd();
        } else {
            // The TypeToken carries the element type ChatMessage1Bean through to the inherited
            // loader, which a plain ArrayList class would lose.
            ArrayList<ChatMessage1Bean> chatMessage1List = loader.fromJson(array.toString(), new TypeToken<ArrayList<ChatMessage1Bean>>() {
            }.getType());
            // A load-more page is appended and clears the flag. Otherwise the page replaces the rows.
            if (refreshing) {
                refreshing = false;
                adapter.addData(chatMessage1List);
                // A short page, for example 7 rows against a pageSize of 10, marks the end. A full
                // page of 10 falls through to loadMoreComplete, so the adapter can ask for more.
                if (chatMessage1List.size() < pageSize) {
                    adapter.loadMoreEnd();
                    return;
                }
            } else {
                // An empty result that is not the first page still clears the list instead of
                // keeping the earlier rows.
                if (chatMessage1List.size() == 0) {
                    adapter.setNewData((List) null);
                    adapter.loadMoreEnd();
                    return;
                }
                adapter.setNewData(chatMessage1List);

                adapter.notifyDataSetChanged();
                if (chatMessage1List.size() < pageSize) {
                    adapter.loadMoreEnd();
                    return;
                }
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                Intent intent = new Intent();
                // The caller receives the model's cursor under deliver_num with result code 2.
                intent.putExtra("deliver_num", ((TalkedListPresenter) model).cursor);
                setResult(2, intent);
                finish();
                break;
        }
    }
}
