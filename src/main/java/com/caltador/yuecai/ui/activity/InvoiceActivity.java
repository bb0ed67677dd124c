/*
 * Lists the user's chargeable records page by page, lets the user tick records, and forwards the
 * ticked IDs and their summed price to InvoicingIndividualActivity. loadData asks the presenter
 * for a page. The reply comes back through onRecordsLoaded, which either appends to or replaces
 * the adapter data and tells the adapter whether more pages exist. The adapter holds the selection
 * state in checkedIds and totalPrice: the select-all box rewrites it and the next button reads it.
 * When the invoicing screen returns result code 10 for request 10, this screen finishes too.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.InvoiceBottomPull;
import com.test.InvoiceRecordsCallback;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.InvoiceActivityBean;
import com.caltador.yuecai.ui.adapter.InvoiceActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class InvoiceActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public BasePresenter createPresenter() {
        // Later code casts presenter back to InvoiceBottomPull, so newPresenter must keep
        // returning that type.
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createModelImpl();
    }

    protected InvoiceBottomPull newPresenter() {
        return new InvoiceBottomPull(this);
    }

    protected InvoiceRecordsCallback createModelImpl() {
        return new InvoiceRecordsCallback(this);
    }
    public TextView nextButton;
    ImageView invoiceImage;
    public CheckBox selectAllBox;
    public TextView totalPriceView;
    public RecyclerView recyclerView;
    public InvoiceActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public InvoiceBottomPull.PullListener pageCallback;
    public ArrayList<InvoiceActivityBean> records;
    /**
     * Used three ways: as the page size sent to the server, as the adapter's preload count, and in
     * the end-of-list test, where a page with fewer than 10 records counts as the last one.
     */
    public int pageSize=10;
    /**
     * Only when this is 0, the int default, does unticking the select-all box clear every
     * selection; with any other value, unticking only refreshes the count and total labels.
     */
    public int selectMode;
    public TextView historyView;
    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_invoice_ll));
        recyclerView = findViewById(R.id.company_home_rv);
        adapter = new InvoiceActivityAdapter(R.layout.item_invouce, null, this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = findViewById(R.id.company_home_srl);
        // Pull-to-refresh is disabled, so paging is driven only by the adapter's load-more
        // listener.
        refreshLayout.setEnabled(false);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        nextButton = (TextView) findViewById(R.id.tv_next);
        invoiceImage = (ImageView) findViewById(R.id.im_invoice);
        selectAllBox = (CheckBox)findViewById(R.id.quanxuan_cb);
        totalPriceView = (TextView)findViewById(R.id.jine_tv);
        historyView = (TextView)findViewById(R.id.tv_history);
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                // The list is the adapter's own data, so setting ischeck changes the rows in
                // place.
                List<InvoiceActivityBean> list = adapter.getData();
                if (ischecked) {
                    // The selection is rebuilt from scratch rather than added to, so records
                    // ticked earlier are not counted twice; for example, prices 20.5 and 30 give
                    // totalPrice 50.5, two IDs and the button text "(2)下一步".
                    adapter.checkedIds.clear();
                    adapter.totalPrice = 0.00;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).ischeck = true;
                        adapter.setNewData(list);
                        adapter.notifyDataSetChanged();
                        adapter.totalPrice+=list.get(i).price;
                        adapter.checkedIds.add(String.valueOf(list.get(i).id));
                    }
                    totalPriceView.setText(""+adapter.formatPrice(adapter.totalPrice));
                    nextButton.setText("("+adapter.checkedIds.size()+")下一步");
                    Log.i("adapter.isCheck",""+adapter.checkedIds);
                    Log.i("price",""+adapter.formatPrice(adapter.totalPrice));
                } else {//全不选
                    // With selectMode 0, every row is unticked and both the ID list and the total
                    // reset, so the labels below show (0) and a zero amount.
                    if(selectMode==0) {
                        adapter.checkedIds.clear();
                        adapter.totalPrice = 0.00;
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).ischeck = false;
                            adapter.setNewData(list);
                            adapter.notifyDataSetChanged();
                            adapter.totalPrice = 0.00;
                        }
                    }
                    nextButton.setText("("+adapter.checkedIds.size()+")下一步");
                    totalPriceView.setText(""+adapter.formatPrice(adapter.totalPrice));
                    Log.i("adapter.isCheck",""+adapter.checkedIds);
                    Log.i("price",""+adapter.formatPrice(adapter.totalPrice));
                }
            }
        });
    }

    @Override
    public void initData() {
        nextButton.setOnClickListener(this);
        invoiceImage.setOnClickListener(this);
        historyView.setOnClickListener(this);
        // The listeners set here rely on the views already found in initView.
        pageCallback = ((InvoiceBottomPull) presenter).createTouchListener();
    }

    @Override
    public void loadData() {
        HashMap<String,String> params=new HashMap<>();
        // pagenum carries the page size and page is one-based: with pageIndex 0 the request asks
        // for page "1" with 10 rows.
        params.put("pagenum",pageSize+"");
        params.put("page",(pageIndex+1)+"");
        ((InvoiceBottomPull) presenter).request(params,"api/v1/invoice/charge_records");
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice;
    }
    /**
     * The response must hold a "data" array. If it is absent, optJSONArray gives null and
     * dataArray.toString() throws a NullPointerException.
     */
    public void onRecordsLoaded(JSONObject data) {
        JSONArray dataArray = data.optJSONArray("data");
        records = loader.fromJson(dataArray.toString(), new TypeToken<ArrayList<InvoiceActivityBean>>() {}.getType());
        // refreshing marks a load-more reply, so the page is appended; otherwise the page replaces
        // the whole list, which is the first-load path.
        if (refreshing) {
            refreshing = false;
            adapter.addData(records);
            // For example, 10 returned rows keep load-more enabled, while 7 rows end it.
            if (records.size()<pageSize) {
                adapter.loadMoreEnd();
            }else {
                adapter.loadMoreComplete();
            }
        } else {
            // An empty result clears the list and stops any further loads.
            if (records.size()==0) {
                adapter.setNewData(null);
                adapter.loadMoreEnd();
            }else {
                adapter.setNewData(records);
                adapter.notifyDataSetChanged();
                if (records.size()<pageSize) {
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_invoice:
                this.finish();
                break;
            case R.id.tv_next:
                // The next step needs at least one ticked record; otherwise a toast shows for 1.5
                // seconds.
                if(adapter.checkedIds.size()>0) {
                    Intent in = new Intent(MyApplication.instance, InvoicingIndividualActivity.class);
                    // key "0" tells InvoicingIndividualActivity this is a new application built
                    // from these IDs and the formatted total; onActivityResult matches request
                    // code 10.
                    in.putExtra("id", adapter.checkedIds);
                    in.putExtra("key", "0");
                    in.putExtra("price", "" + adapter.formatPrice(adapter.totalPrice));
                    startActivityForResult(in, 10);
                }else {
                    ToastUtil.showToastForDuration(MyApplication.instance,"最少选中一项",1500);
                }
            break;
            case R.id.tv_history:
                Intent toHistory = new Intent(MyApplication.instance,HistoryActivity.class);
                startActivity(toHistory);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens close together once the invoicing screen reports result code 10 for this
        // request.
        if (requestCode == 10 && resultCode == 10) {
            finish();
        }
    }
}
