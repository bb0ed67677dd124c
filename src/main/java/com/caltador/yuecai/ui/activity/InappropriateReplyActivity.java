/*
 * Lists the user's inappropriate-reply phrases ten at a time on a RecyclerView, with
 * pull-to-refresh and load-more. loadData sends the page size and a one-based page number to
 * api/v1/commonphrases/inappropriatelist through an InappropriateReplyBottomPull presenter.
 * handleListResult turns each returned "data" array into beans and either appends them or replaces
 * the list, depending on the inherited refreshing flag. The add button opens
 * InputInappropriateReplyActivity for a result with request code 1, and when it returns the list
 * reloads. pageIndex, refreshing and loader come from BaseActivity.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.InappropriateReplyBottomPull;
import com.test.InappropriateReplyCallback;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.InappropriateReplyBean;
import com.caltador.yuecai.ui.adapter.InappropriateReplyAdapter;
import com.caltador.yuecai.ui.inputactivity.InputInappropriateReplyActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class InappropriateReplyActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backView;
    TextView addView;
    Switch soundSwitch;
    public RecyclerView replyList;

    public LinearLayoutManager layoutManager;

    public InappropriateReplyAdapter replyAdapter;
    public InappropriateReplyBottomPull.PullListener pageHelper;
    public SwipeRefreshLayout refreshLayout;
    /**
     * pageSize is sent as "pagenum", used as the adapter's preload number and is the threshold
     * below which a page counts as the last one, so changing it changes all three together.
     */
    int pageSize=10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inappropriate_reply;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected InappropriateReplyBottomPull newPresenter() {
        return new InappropriateReplyBottomPull(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected InappropriateReplyCallback newModel() {
        return new InappropriateReplyCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_name_ll));
        backView = findViewById(R.id.back);
        addView = findViewById(R.id.confirm_name);
        soundSwitch = findViewById(R.id.sound);
        replyList = findViewById(R.id.recyclerview_greeting);
        // The adapter starts with no data; rows arrive only through handleListResult.
        replyAdapter = new InappropriateReplyAdapter(R.layout.inappropriate_recyclerview, null, InappropriateReplyActivity.this);

        refreshLayout = findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        // Registers the base class's LoadMoreListener as the adapter's load-more callback.
        // handleListResult later tells the adapter whether more pages follow, through
        // loadMoreComplete or loadMoreEnd.
        replyAdapter.setOnLoadMoreListener(new LoadMoreListener());
        replyAdapter.setPreLoadNumber(pageSize);
        replyAdapter.openLoadAnimation(1);
        layoutManager = new LinearLayoutManager(this);
        replyList.setLayoutManager(layoutManager);
        replyList.setAdapter(replyAdapter);
    }

    @Override
    public void initData() {
        backView.setOnClickListener(this);
        addView.setOnClickListener(this);
        // The cast holds because createPresenter returns newPresenter(), whose declared type is
        // InappropriateReplyBottomPull. A subclass overriding createPresenter with another
        // presenter type would break it here and in loadData.
        pageHelper=((InappropriateReplyBottomPull)presenter).createTouchListener();
    }

    @Override
    public void loadData() {
        HashMap map=new HashMap<String,String>();
        map.put("pagenum",""+pageSize);
        // Server pages count from 1 while pageIndex counts from 0: pageIndex 0 sends page "1" and
        // pageIndex 2 sends "3". Both values go as strings.
        map.put("page",""+(pageIndex+1));
        ((InappropriateReplyBottomPull)presenter).request(map, "api/v1/commonphrases/inappropriatelist");
    }

    /**
     * Parses one page from the "data" array. A load-more result (refreshing set) clears the flag
     * and is appended, and a first page replaces the list. A page shorter than pageSize, for
     * example 7 items of 10, returns after replyAdapter.loadMoreEnd() and skips the final
     * replyAdapter.loadMoreComplete(). Only a full page of 10 reaches it.
     */
    public void handleListResult(JSONObject list) {
        JSONArray array=list.optJSONArray("data");
        // The anonymous TypeToken subclass carries the full ArrayList<InappropriateReplyBean>
        // type, which erasure would otherwise lose, into loader.fromJson.
        ArrayList<InappropriateReplyBean> temp=loader.fromJson(array.toString(),new TypeToken<ArrayList<InappropriateReplyBean>>(){}.getType());
        if(refreshing){//加载更多
            refreshing=false;
            replyAdapter.addData(temp);
            if(temp.size()<pageSize){//长度小于分页大小
                replyAdapter.loadMoreEnd();
                return;
            }
        }else {//刷新
            // An empty first page clears the list and returns before the replace below.
            if (temp.size() == 0) {
                replyAdapter.setNewData(null);
                replyAdapter.loadMoreEnd();
                return;
            }
            replyAdapter.setNewData(temp);
            // After setNewData, notifyDataSetChanged redraws the whole list.
            replyAdapter.notifyDataSetChanged();
            if (temp.size() < pageSize) {//长度小于分页大小
                replyAdapter.loadMoreEnd();
                return;
            }
        }
        replyAdapter.loadMoreComplete();
    }

    @Override
    //设置点击界面
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.confirm_name:
                //添加不合适回复
                startActivityForResult(new Intent(InappropriateReplyActivity.this,InputInappropriateReplyActivity.class),1);
                break;
                default:break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list reloads from its first page whatever
        // result the input screen sends back, including a cancel.
        if(requestCode==1){//添加->返回刷新数据
            pageIndex=0;
            loadData();
        }
    }

}
