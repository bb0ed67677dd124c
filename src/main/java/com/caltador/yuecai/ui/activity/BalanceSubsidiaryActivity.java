/*
 * Shows the balance detail records as a paged list with pull-to-refresh and load-more, fed by the
 * invoice_list endpoint. initView builds the list and swipe layout, initData wires the back icon
 * and a presenter touch listener, and loadData posts only the page size and page number.
 * onDataLoaded parses the reply's data array into beans and appends or replaces rows depending on
 * the inherited refreshing flag. Unlike the recharge detail screen it shows no message for an
 * empty first page.
 */
package com.caltador.yuecai.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BalanceSubsidiaryPresenter;
import com.test.InvoiceListCallback;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.BalanceSubsidiaryActivityBean;
import com.caltador.yuecai.ui.adapter.BalanceSubsidiaryActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * 余额明细
 */
public class BalanceSubsidiaryActivity extends BaseActivity  implements View.OnClickListener {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BalanceSubsidiaryActivityAdapter adapter;
    public LinearLayoutManager layoutManager;

    public ImageView backIcon;

    public BalanceSubsidiaryPresenter.BalanceTouchListener callback;

    /**
     * Both the requested row count and the short-page threshold in onDataLoaded, so changing it
     * changes both.
     */
    public int pageSize = 10;
    public ArrayList<String> list = new ArrayList<>();
    public ArrayList<String> invoiceIdList = new ArrayList<String>();
    public int selectPosition = -1;
    public int rightAfterSelect= -1;
    @Override
    public BasePresenter createPresenter() {
        return newBalanceSubsidiaryPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newInvoiceListModel();

    }

    protected BalanceSubsidiaryPresenter  newBalanceSubsidiaryPresenter() {
        return new BalanceSubsidiaryPresenter(this);
    }

    protected InvoiceListCallback newInvoiceListModel() {
        return new InvoiceListCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_subsidiary;
    }

    @Override
    public void initView() {

        fixTitlePadding(findViewById(R.id.input_aenosa_ll));

        backIcon = findViewById(R.id.im_wallet);

        recyclerView = findViewById(R.id.company_home_rv);
        // Created with no rows; onDataLoaded supplies them.
        adapter = new BalanceSubsidiaryActivityAdapter(R.layout.item_balance_subsidiary, null, this);
        layoutManager = new LinearLayoutManager(this);

        adapter.setPreLoadNumber(10);
        refreshLayout = findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        backIcon.setOnClickListener(this);
        // The cast requires createPresenter to return a BalanceSubsidiaryPresenter, otherwise
        // initData throws ClassCastException.
        callback = ((BalanceSubsidiaryPresenter) presenter).attachTouchListener();
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagenum", "" + pageSize);
        // No identity is sent, unlike the recharge list; the page is pageIndex plus one, so
        // pageIndex 0 asks for page "1".
        map.put("page", (pageIndex + 1) + "");
        ((BalanceSubsidiaryPresenter)presenter).request(map,"api/v1/invoice/invoice_list");
    }
    public void onDataLoaded(JSONObject obj) {
        JSONArray array = obj.optJSONArray("data");
        // The TypeToken keeps the ArrayList element type so each JSON object becomes a
        // BalanceSubsidiaryActivityBean.
        ArrayList<BalanceSubsidiaryActivityBean> items = loader.fromJson(array.toString(), new TypeToken<ArrayList<BalanceSubsidiaryActivityBean>>() {}.getType());
        if (refreshing) {
            // Cleared before the load-more page is appended, so a later first page replaces the
            // list instead.
            refreshing = false;
            adapter.addData(items);
            // With pageSize 10, a load-more returning 4 rows ends load-more at once.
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
            // Replaces whatever rows were shown with the first page, then redraws the whole list.
            adapter.setNewData(items);
            adapter.notifyDataSetChanged();
            // A first page of 10 rows leaves load-more open; 9 or fewer ends it straight away.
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
            // Back only finishes the activity without setting a result.
            case R.id.im_wallet:
                finish();
                break;


        }

    }
}
