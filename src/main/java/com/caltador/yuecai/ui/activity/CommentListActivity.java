/*
 * Shows a paged list of evaluations for one user or company, plus a one-off summary request and a
 * flow layout. The "key" extra decides which applies. With 0, every request is keyed by u_id and
 * uses the sorts_count and lookover endpoints. With any other value, requests are keyed by
 * company_id and use q_sorts and viewcomments. initView sends the summary request and asks the
 * CommentListCallback model to set up the flow layout. loadData fetches each page, and
 * onDataLoaded appends or replaces the adapter data based on the inherited refreshing flag. A page
 * with fewer than pageSize items ends load-more.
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
import com.test.CommentListCallback;
import com.test.CommentListPresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.CommentListBean;
import com.caltador.yuecai.ui.adapter.CommentListAdapter;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class CommentListActivity extends BaseActivity{

    public RecyclerView recyclerView;
    public CommentListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public CommentListPresenter.PullTouchListener listCallback;
    public LoadingDialog loadingDialog;

    /**
     * Used as the per-page count and the preload distance, and compared with each page's size to
     * decide whether load-more stays open.
     */
    public int pageSize = 10;
    /**
     * Sent as "id" with every page request; this class never assigns it, so it stays null unless
     * something outside sets it.
     */
    public String lastId;
    public int commentType;   // 0: 面试者，1： 招聘者
    /**
     * Holds the "u_id" extra, which is sent under u_id or company_id depending on commentType.
     */
    public String userId;
    public FlowLayout flowLayout;
    ImageView backIcon;
    /**
     * The most recently parsed page, replaced on every response.
     */
    ArrayList<CommentListBean> comments;



    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected CommentListPresenter newPresenter() {
        return new CommentListPresenter(this);
    }

    protected CommentListCallback newModel() {
        return new CommentListCallback(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void initView() {
        // The dialog is only created here; loadData shows it before each page request.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        fixTitlePadding(findViewById(R.id.input_name_ll));

        recyclerView = (RecyclerView) findViewById(R.id.company_home_rv);
        adapter = new CommentListAdapter(R.layout.item_commentlist, null, this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Anything thrown while reading the extras or sending the summary request is printed and
        // skipped. The flow layout is still set up afterwards.
        try {
            Intent intent = getIntent();
            commentType = intent.getIntExtra("key",0);   // 0: 面试者，1： 招聘者
            userId = intent.getStringExtra("u_id");
            if(commentType == 0){
                HashMap<String, String> map = new HashMap<>();
                map.put("u_id", userId);
                ((CommentListPresenter) presenter).request(map, "api/v1/evaluate/sorts_count");
            }else {
                HashMap<String, String> map = new HashMap<>();
                map.put("company_id", userId);
                ((CommentListPresenter) presenter).request(map, "api/v1/evaluate/q_sorts");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        ( (CommentListCallback) model).initFlowLayout();
    }

    @Override
    public void initData() {

        listCallback = ((CommentListPresenter) presenter).attachTouchListener();

    }

    @Override
    public void loadData() {
        // Shown for every page, load-more pages included.
        loadingDialog.show();
        if(commentType == 0){
            HashMap<String, String> map = new HashMap<>();
            map.put("u_id", userId);
            map.put("pagenum", "" + pageSize);
            // page counts from 1, so pageIndex 0 sends "1"; pagenum is the page size, "10".
            map.put("page", "" + (pageIndex + 1));
            map.put("id",lastId);
            ((CommentListPresenter) presenter).request(map, "api/v1/evaluate/lookover");
        }else {
            HashMap<String, String> map = new HashMap<>();
            map.put("company_id", userId);
            map.put("pagenum", "" + pageSize);
            map.put("page", "" + (pageIndex + 1));
            map.put("id",lastId);
            ((CommentListPresenter) presenter).request(map, "api/v1/evaluate/viewcomments");
        }
    }

    public void onDataLoaded(JSONObject response) {
        JSONArray dataArray = response.optJSONArray("data");
        // The no-evaluations notice only appears on the first page.
        if (dataArray.length() < 1 && pageIndex == 0) {
            ToastUtil.showToastForDuration(this, "暂无评价", 1000);
        }
        comments = loader.fromJson(dataArray.toString(), new TypeToken<ArrayList<CommentListBean>>() {
        }.getType());
        // On load-more, the page is appended and the flag is reset, so a later ordinary response
        // replaces the list instead. With pageSize 10, a page of 10 keeps load-more open and a
        // page of 6 ends it.
        if (refreshing) {
            refreshing = false;
            adapter.addData(comments);
            if(comments.size() < pageSize){
                adapter.loadMoreEnd();
            }else {
                adapter.loadMoreComplete();
                return;
            }
        } else {
            if (comments.size() == 0) {
                // An empty ordinary response clears the list and ends load-more; when pageIndex is
                // 0 the notice above is shown too.
                adapter.setNewData(null);
                adapter.loadMoreEnd();
            } else {
                // A non-empty ordinary response replaces all rows with this page.
                adapter.setNewData(comments);
                adapter.notifyDataSetChanged();
                if(comments.size() < pageSize){
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }


}
