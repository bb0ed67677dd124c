/*
 * Shows the wallet's recharge detail records as a paged list with pull-to-refresh and load-more.
 * initView builds the RecyclerView, adapter and swipe layout, and initData wires the back icon and
 * takes a touch listener from the presenter. loadData posts the page size, the page number and the
 * wallet identity to the recharge_details endpoint through the presenter. onDataLoaded parses the
 * reply's data array into beans and either appends them or replaces the list, guided by the
 * inherited refreshing and pageIndex state.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.RechargeDetailsCallback;
import com.test.SubsidiaryPresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.Aenosa_subsidiaryActivityBean;
import com.caltador.yuecai.ui.adapter.Aenosa_subsidiaryActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * subsidiary账户明细
 */
public class Aenosa_subsidiaryActivity extends BaseActivity implements View.OnClickListener {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public Aenosa_subsidiaryActivityAdapter adapter;
    public LinearLayoutManager layoutManager;

    public ImageView backIcon;

    public SubsidiaryPresenter.OverscrollTouchListener callback;

    /**
     * Sent as the pagenum row count and also used in onDataLoaded to spot the last page, where
     * fewer rows than this means no more pages.
     */
    public int pageSize = 10;

    @Override
    public BasePresenter createPresenter() {
        return newSubsidiaryPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newRechargeDetailsModel();

    }

    protected SubsidiaryPresenter newSubsidiaryPresenter() {
        return new SubsidiaryPresenter(this);
    }

    protected RechargeDetailsCallback newRechargeDetailsModel() {
        return new RechargeDetailsCallback(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_aenosa_subsidiary;
    }

    @Override
    public void initView() {

        fixTitlePadding(findViewById(R.id.input_aenosa_ll));

        backIcon = findViewById(R.id.im_wallet);

        recyclerView = findViewById(R.id.company_home_rv);
        // The adapter is created with no rows; rows arrive only through addData or setNewData in
        // onDataLoaded.
        adapter = new Aenosa_subsidiaryActivityAdapter(R.layout.item_fortunella_venosa_subsidiary, null, this);
        layoutManager = new LinearLayoutManager(this);

        adapter.setPreLoadNumber(10);
        refreshLayout = findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        // The load-more listener is inherited; its pages are appended in the refreshing branch of
        // onDataLoaded.
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        backIcon.setOnClickListener(this);
        // Only SubsidiaryPresenter has attachTouchListener, so createPresenter must keep returning
        // that type or this cast throws ClassCastException.
        callback = ((SubsidiaryPresenter) presenter).attachTouchListener();
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // The page sent is pageIndex plus one, so pageIndex 0 requests page "1" and pageIndex 2
        // requests page "3", each with pagenum "10".
        map.put("pagenum", "" + pageSize);
        map.put("page", (pageIndex + 1) + "");
        // The identity is read from the application singleton at request time, so it must be set
        // before this screen loads.
        map.put("identity", MyApplication.instance.walletIdentity);
        ((SubsidiaryPresenter) presenter).request(map, "api/v1/pay/recharge_details");
    }

    public void onDataLoaded(JSONObject obj) {
        JSONArray array = obj.optJSONArray("data");
        // The empty-data toast appears only when the first page (pageIndex 0) comes back empty; an
        // empty later page just ends load-more below.
        if(array.length()<1 && pageIndex==0){
            ToastUtil.showToastForDuration(Aenosa_subsidiaryActivity.this,"暂无充值明细",1000);
        }
        // The TypeToken keeps the ArrayList element type so each JSON object becomes an
        // Aenosa_subsidiaryActivityBean rather than a generic map.
        ArrayList<Aenosa_subsidiaryActivityBean> items = loader.fromJson(array.toString(), new TypeToken<ArrayList<Aenosa_subsidiaryActivityBean>>() {}.getType());
        if (refreshing) {
            // Cleared before the load-more page is appended, so a later first page replaces the
            // list instead.
            refreshing = false;
            adapter.addData(items);
            // With pageSize 10, a page of 7 rows calls loadMoreEnd, while a full page of 10 calls
            // loadMoreComplete so another load-more can fire.
            if (items.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // An empty first page empties the list and stops further load-more requests.
            if (items.size() == 0) {
                adapter.setNewData(null);
                adapter.loadMoreEnd();
                return;
            }
            // setNewData swaps in the first page wholesale, dropping rows from earlier pages;
            // notifyDataSetChanged then redraws the whole list.
            adapter.setNewData(items);
            adapter.notifyDataSetChanged();
            if (items.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }



    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The back icon only closes the screen and sets no result.
            case R.id.im_wallet:
                finish();
                break;


        }

    }

}
