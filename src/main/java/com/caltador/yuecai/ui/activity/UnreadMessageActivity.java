package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.test.UnreadMessageCallback;
import com.test.UnreadMessagePresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.ui.adapter.UnreadMessageActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * Paged list of job-seeker unread messages from api/v1/chat/job_seeker_unreadmessage. Leaving by
 * the back button returns result code 200.
 */
public class UnreadMessageActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public UnreadMessageActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public int pageEnd;
    public int pageStart;
    public UnreadMessagePresenter.OverscrollTouchListener listCallback;
    public LoadingDialog loadingDialog;
    TextView backButton;
    public int pageSize=10;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected UnreadMessagePresenter newPresenter() {
        return new UnreadMessagePresenter(this);
    }

    protected UnreadMessageCallback newModel() {
        return new UnreadMessageCallback(this);
    }

    @Override
    public void initView() {
        // Built on the application context, not the activity. The user cannot cancel it by back
        // press or by tapping outside, and this class never shows it.
        this.loadingDialog = new LoadingDialog(MyApplication.instance);
        this.loadingDialog.setNotice("加载中...");
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        fixTitlePadding(findViewById(R.id.rl_title));
        recyclerView = (RecyclerView) findViewById(R.id.rv_company_msg);
        adapter = new UnreadMessageActivityAdapter(R.layout.item_message_list,null,this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_company_msg);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The listener for this button is attached in initData, not here.
        this.backButton = findViewById(R.id.left_back);
    }

    @Override
    public void initData() {
        listCallback = ((UnreadMessagePresenter)presenter).createTouchListener();
        backButton.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        HashMap<String,String> params=new HashMap<>();
        // "start" is one ahead of pageIndex: pageIndex 0 sends "1".
        params.put("start",(pageIndex+1)+"");
        params.put("pagenum",pageSize+"");
        ((UnreadMessagePresenter)presenter).request(params,"api/v1/chat/job_seeker_unreadmessage");
    }

    public void handleResponse(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // The toast covers only the first page. Processing does not stop here, so an empty first
        // page still reaches the adapter updates below.
        if(jsonArray==null || jsonArray.length()==0){
            if(pageIndex==0){
            ToastUtil.showToastForDuration(this, "暂无数据", 1000);
        }}
        Log.i("jsonArray",String.valueOf(jsonArray));
        ArrayList<ChatMessage1Bean> messageBeans=loader.fromJson(jsonArray.toString(),new TypeToken<ArrayList<ChatMessage1Bean>>(){}.getType());
        boolean temp = String.valueOf(jsonArray).equals("[]");
        Log.i("myConcernBeans",String.valueOf(messageBeans));
        // A load-more response goes to addData(), and the flag is reset so a first page goes to setNewData().
        if (refreshing) {
            refreshing=false;
            adapter.addData(messageBeans);
            if(messageBeans.size()<pageSize){
                adapter.loadMoreEnd();
            }else{
                adapter.loadMoreComplete();
            }
        }else {
            // An empty first page passes null to setNewData(), not the empty list.
            if(messageBeans.size()==0){
                adapter.setNewData((List) null);
                adapter.loadMoreEnd();
            }else {
                adapter.setNewData(messageBeans);
                adapter.notifyDataSetChanged();
                if(messageBeans.size()<pageSize){
                    adapter.loadMoreEnd();
                }else{
                    adapter.loadMoreComplete();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_back:
                // Set the result before finish() so a caller that started this screen for a result
                // receives 200.
                setResult(200);
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unread_message;
    }
}
