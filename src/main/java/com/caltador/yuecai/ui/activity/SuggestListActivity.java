/*
 * Shows a paged list of complaint records from the complaint-list endpoint in a RecyclerView with
 * pull-to-refresh and load-more. createPresenter and createModel build a SuggestListPresenter and
 * a SuggestListCallback, each bound to this activity. initView shows a loading dialog and sets up
 * the list, initData takes a touch listener from the presenter, and loadData posts the page
 * request. handleResponse turns the returned JSON array into HistorySuggestBean rows. It appends
 * or replaces the adapter data depending on the inherited refreshing flag, and closes load-more
 * when a page comes back short.
 */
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
import com.test.SuggestListCallback;
import com.test.SuggestListPresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.HistorySuggestBean;
import com.caltador.yuecai.ui.adapter.SuggestListActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class SuggestListActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public SuggestListActivityAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public SuggestListPresenter.OverscrollTouchListener listCallback;
    public LoadingDialog loadingDialog;
    TextView backButton;
    /**
     * Serves as both the requested page length and the end-of-list threshold: any page with fewer
     * than 10 items stops further load-more.
     */
    public int pageSize=10;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * initData and loadData cast the inherited presenter to SuggestListPresenter, so an override
     * of this hook must still return that type.
     */
    protected SuggestListPresenter newPresenter() {
        return new SuggestListPresenter(this);
    }

    protected SuggestListCallback newModel() {
        return new SuggestListCallback(this);
    }

    @Override
    public void initView() {
        // Outside touches cannot cancel the dialog, and nothing in this class dismisses it.
        this.loadingDialog = new LoadingDialog(this);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setNotice("页面加载中...");
        this.loadingDialog.show();
        this.backButton = findViewById(R.id.left_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
              finish();
            }
        });
        fixTitlePadding(findViewById(R.id.rl_title));
        recyclerView = (RecyclerView) findViewById(R.id.rv_company_msg);
        // The adapter starts with no data, and rows arrive only through handleResponse.
        adapter = new SuggestListActivityAdapter(R.layout.item_msg,null,this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_company_msg);
        // initSwipeRefresh and LoadMoreListener are not declared here, so they come from
        // BaseActivity, which also owns pageIndex and refreshing.
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initData() {
        listCallback = ((SuggestListPresenter)presenter).createTouchListener();
    }

    /**
     * 请求网络数据
     */
    @Override
    public void loadData() {
        HashMap<String,String> params=new HashMap<>();
        // The server counts pages from 1 while pageIndex counts from 0, so with pageIndex 0 the
        // request carries start=1 and pagenum=10.
        params.put("start",(pageIndex+1)+"");
        params.put("pagenum",pageSize+"");
        ((SuggestListPresenter)presenter).request(params,"api/v1/complaint/complaintlist");
    }

    public void handleResponse(JSONArray jsonArray) {

       // Only an empty first page shows the no-data toast and leaves the adapter untouched. An
       // empty later page falls through to the else branch, where its zero size ends load-more.
       if(jsonArray.toString().equals("[]") && pageIndex==0){
           ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
       }
       else{
           // loader.fromJson with this TypeToken yields an ArrayList holding one bean per array
           // element.
           ArrayList<HistorySuggestBean> suggestBeans=loader.fromJson(jsonArray.toString(),new TypeToken<ArrayList<HistorySuggestBean>>(){}.getType());
           boolean temp = String.valueOf(jsonArray).equals("[]");
           Log.i("myConcernBeans",String.valueOf(suggestBeans));
           // Load-more responses go to addData() and others to setNewData(). The flag is cleared here so
           // a later first page is not taken as a load-more.
           if (refreshing) {
               refreshing=false;
               adapter.addData(suggestBeans);
               // For example, 10 appended items call loadMoreComplete so another page can load,
               // while 4 items call loadMoreEnd.
               if(suggestBeans.size()<pageSize){
                   adapter.loadMoreEnd();
               }else{
                   adapter.loadMoreComplete();
               }
           }else {
               // An empty page passes null to setNewData(), not an empty list.
               if(suggestBeans.size()==0){
                   adapter.setNewData((List) null);
                   adapter.loadMoreEnd();
               }else {
                   adapter.setNewData(suggestBeans);
                   adapter.notifyDataSetChanged();
                   if(suggestBeans.size()<pageSize){
                       adapter.loadMoreEnd();
                   }else{
                       adapter.loadMoreComplete();
                   }
               }
           }
       }

    }

    @Override
    public void onClick(View view) {
        // Handles the same left_back id that the anonymous listener in initView already finishes
        // on.
        switch (view.getId()){
           case R.id.left_back:
               finish();
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest_list;
    }
}
