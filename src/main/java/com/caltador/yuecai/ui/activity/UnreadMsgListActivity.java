package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ToastUtil;
import com.test.UnreadMsgListCallback;
import com.test.UnreadMsgPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.CompanyFragmentThreeBean;
import com.caltador.yuecai.ui.adapter.UnreadMsgListActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * Paged list of recruiter unread messages from api/v1/chat/recruiter_unreadmessage. The back
 * button is wired by an anonymous listener because this class implements no click interface.
 */
public class UnreadMsgListActivity extends BaseActivity  {
    public RecyclerView recyclerView;
    public UnreadMsgListActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    TextView backButton;
     public UnreadMsgPresenter.PullTouchListener listCallback;
    public int pageSize=10;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected UnreadMsgPresenter newPresenter() {
        return new UnreadMsgPresenter(this);
    }

    protected UnreadMsgListCallback newModel() {
        return new UnreadMsgListCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        recyclerView = (RecyclerView) findViewById(R.id.rv_company_msg);
        adapter = new UnreadMsgListActivityAdapter(R.layout.item_message_list,null,this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_company_msg);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        this.backButton = findViewById(R.id.left_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Set the result before finish() so a caller waiting for a result gets 200.
                setResult(200);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Unlike the sibling lists, this presenter uses attachTouchListener and returns a
        // PullTouchListener.
        listCallback = ((UnreadMsgPresenter)presenter).attachTouchListener();

    }

    @Override
    public void loadData() {
        HashMap<String,String> params=new HashMap<>();
        // "start" is pageIndex plus one, so the first request sends "1".
        params.put("start",(pageIndex+1)+"");
        params.put("pagenum",pageSize+"");
        ((UnreadMsgPresenter)presenter).request(params,"api/v1/chat/recruiter_unreadmessage");
    }

    public void handleResponse(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");

        // The toast covers only the first page. Handling continues, so an empty first page still
        // updates the adapter below.
        if(jsonArray==null || jsonArray.length()==0){
            if(pageIndex==0){
                ToastUtil.showToastForDuration(this, "暂无数据", 1000);
            }}
        Log.i("jsonArray",String.valueOf(jsonArray));
        ArrayList<CompanyFragmentThreeBean> messageBeans=loader.fromJson(jsonArray.toString(),new TypeToken<ArrayList<CompanyFragmentThreeBean>>(){}.getType());
        boolean temp = String.valueOf(jsonArray).equals("[]");
        Log.i("myConcernBeans",String.valueOf(messageBeans));
        // Load-more responses go to addData(). Clearing the flag makes a first page go to setNewData().
        if (refreshing) {
            refreshing=false;
            this.adapter.addData(messageBeans);
            if(messageBeans.size()<pageSize){
                this.adapter.loadMoreEnd();
            }else{
                this.adapter.loadMoreComplete();
            }
        }else
        {
            // An empty page passes null to setNewData() and then calls loadMoreEnd().
            if(messageBeans.size()==0){
                this.adapter.setNewData((List) null);
                this.adapter.loadMoreEnd();
            }
            else {
                this.adapter.setNewData(messageBeans);
                this.adapter.notifyDataSetChanged();
                if(messageBeans.size()<pageSize){
                    this.adapter.loadMoreEnd();
                }else{
                    this.adapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unread_msg_list;
    }
}
