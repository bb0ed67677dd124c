/*
 * Shows a paged list of items from the homepage kuaguo_list endpoint in a RecyclerView with
 * pull-to-refresh and load-more. createPresenter and createModel build a TransnationalPresenter
 * and a TransnationalCallback bound to this activity. initView sets up the list and reads the
 * "key" extra, initData takes a touch listener and wires the back image, and loadData posts the
 * page request. handleResponse reads the response object's "data" array into
 * TransnationalActivityBean rows and appends or replaces the adapter data, using the same
 * short-page rule as the other list screens.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.TransnationalCallback;
import com.test.TransnationalPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.TransnationalActivityBean;
import com.caltador.yuecai.ui.adapter.TransnationalActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class TransnationalActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public TransnationalActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public ArrayList<String> names=new ArrayList<>();
    public ArrayList<String> values=new ArrayList<>();
    public ImageView backImage;
    public TransnationalPresenter.OverscrollTouchListener listLoader;
    /**
     * Holds the int extra "key", which is 0 when the extra is absent.
     */
    int source;
    public int pageIndex2 = -1;
    public int lastPage = -1;
    /**
     * Sent as pagenum, and used as the adapter's preload count and as the short-page threshold in
     * handleResponse.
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

    protected TransnationalPresenter newPresenter() {
        return new TransnationalPresenter(this);
    }

    protected TransnationalCallback newModel() {
        return new TransnationalCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.kuaguo_ll));
        recyclerView = (RecyclerView) findViewById(R.id.company_home_rv);
        // The adapter starts with null data and is filled only by handleResponse.
        adapter = new TransnationalActivityAdapter(R.layout.item_transnational,null,this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        backImage=findViewById(R.id.im_invoice);
        source=this.getIntent().getIntExtra("key",0);
    }

    @Override
    public void initData() {
        listLoader = ((TransnationalPresenter) presenter).createTouchListener();
        // This relies on initView having run first and assigned backImage. Otherwise this call
        // would throw a NullPointerException.
        backImage.setOnClickListener(this);


    }

    @Override
    public void loadData() {
        HashMap<String,String> params=new HashMap<>();
        params.put("pagenum",pageSize+"");
        // This endpoint names the page parameter "page", not "start"; with pageIndex 2 the request
        // asks for page=3.
        params.put("page",(pageIndex+1)+"");
        ((TransnationalPresenter)presenter).request(params,"api/v1/homepage/kuaguo_list");
    }

    public void handleResponse(JSONObject object) {
        // The list sits under the object's "data" key rather than being the whole response.
        JSONArray jsonArray = object.optJSONArray("data");
        ArrayList<TransnationalActivityBean> transnationalBeans = loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<TransnationalActivityBean>>() {
        }.getType());
        // When refreshing is set, the page is appended and the flag is cleared, so the next
        // response replaces the data instead.
        if (refreshing) {
            refreshing=false;
            adapter.addData(transnationalBeans);
        // A full page of 10 goes to loadMoreComplete(), and any shorter page, even 9, goes to loadMoreEnd().
        if(transnationalBeans.size()<pageSize){
            adapter.loadMoreEnd();
        }else{
            adapter.loadMoreComplete();
        }
        }else {
            // An empty replacing page clears the adapter by passing null and ends load-more at
            // once.
            if(transnationalBeans.size() ==0){
                adapter.setNewData((List) null);
                adapter.loadMoreEnd();
            }else {
                adapter.setNewData(transnationalBeans);
                adapter.notifyDataSetChanged();
                if(transnationalBeans.size()<pageSize){
                    adapter.loadMoreEnd();
                }else{
                    adapter.loadMoreComplete();
                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transnational;
    }

    @Override
    public void onClick(View v) {
      // im_invoice is the only handled id, so the missing break has no effect.
      switch (v.getId()){
          case R.id.im_invoice:
              finish();

      }
    }
}
