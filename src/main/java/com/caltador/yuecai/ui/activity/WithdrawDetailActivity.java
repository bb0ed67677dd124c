/*
 * Shows the user's withdrawal records as a paged list. loadData asks the presenter for page
 * pageIndex + 1 with pageSize rows. showWithdrawList turns the response's data array into beans
 * and either appends them or replaces the adapter's rows. It then tells the adapter whether more
 * pages may follow, based on how many rows arrived.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.WithdrawDetailCallback;
import com.test.WithdrawDetailPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.WithdrawDetailActivityBean;
import com.caltador.yuecai.ui.adapter.WithdrawDetailActivityAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class WithdrawDetailActivity extends BaseActivity implements View.OnClickListener {
    public WithdrawDetailPresenter.PullTouchListener callback;

    public ImageView backButton;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;

    public WithdrawDetailActivityAdapter adapter;

    /**
     * Rows per page. It is sent as pagenum, given to the adapter as its preload number, and a page
     * with fewer rows than this is treated as the last.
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

    protected WithdrawDetailPresenter newPresenter() {
        return new WithdrawDetailPresenter(this);
    }

    protected WithdrawDetailCallback newModel() {
        return new WithdrawDetailCallback(this);
    }


    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_aenosa_ll));

        backButton = (ImageView) findViewById(R.id.im_wallet);
        recyclerView = (RecyclerView) findViewById(R.id.company_home_rv);

        // The adapter starts with no data; rows arrive only through showWithdrawList.
        adapter = new WithdrawDetailActivityAdapter(R.layout.item_withdraw_detail, null, this);
        layoutManager = new LinearLayoutManager(this);

        adapter.setPreLoadNumber(pageSize);


        refreshLayout = ((SwipeRefreshLayout) findViewById(R.id.company_home_srl));

        initSwipeRefresh(refreshLayout);

        adapter.setOnLoadMoreListener(new LoadMoreListener());

        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);

        callback=((WithdrawDetailPresenter)presenter).attachTouchListener();
    }

    @Override
    public void loadData() {

        // Pages are one-based on the server: with pageIndex 0 this sends page 1 and pagenum 10.
        HashMap<String,String> map = new HashMap<>();
        map.put("pagenum",pageSize+"");
        map.put("page",(pageIndex+1)+"");

        ((WithdrawDetailPresenter)presenter).request(map,"api/v1/Cash/cash_list");

    }

    /**
     * A load-more response appends, while any other response replaces all rows. With pageSize 10, a page of 7
     * rows calls loadMoreEnd and a page of 10 calls loadMoreComplete, so another page can load.
     */
    public void showWithdrawList(JSONObject obj){
        // The data array is parsed by the loader into a list of beans, using a TypeToken for the
        // generic list type.
        JSONArray arr = obj.optJSONArray("data");
        Type type = new TypeToken<ArrayList<WithdrawDetailActivityBean>>() {}.getType();
        ArrayList<WithdrawDetailActivityBean> list;
        list = loader.fromJson(arr.toString(), type);



        // Appending keeps the rows already shown. For example, 10 rows followed by a load-more of
        // 4 gives 14 rows and ends paging.
        if (refreshing) {

            // The flag is cleared here, so the next response replaces the rows unless a new
            // load-more sets it again.
            refreshing = false;
            adapter.addData(list);
            if(list.size() < pageSize){
                adapter.loadMoreEnd();
            }else {
                adapter.loadMoreComplete();
            }
        }else {
            // An empty page empties the list and ends paging.
            if (list.size() == 0) {
                adapter.setNewData((List<WithdrawDetailActivityBean>) null);
                adapter.loadMoreEnd();
            } else {
                // A non-empty first or refreshed page replaces all rows, so any earlier pages are
                // dropped.
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
                if(list.size() < pageSize){
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreComplete();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered, so the switch has a single case, which closes the
        // screen.
        switch (v.getId()) {
            case R.id.im_wallet:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_detail;
    }
}
