/*
 * Shows a paged list of enterprises in a RecyclerView with pull-to-refresh and load-more. The
 * "name" extra sets the title. The "target" extra picks the endpoint: "2" gives the hot company
 * list, and anything else gives the IT list. loadData asks for pageSize items of page pageIndex+1.
 * loadList parses the answer into beans and puts them into the adapter, appending or replacing
 * according to the refreshing flag and ending load-more once a page comes back short.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ItEnterpriseBottomPull;
import com.test.ItEnterpriseCallback;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.ItEnterpriseActivityBean;
import com.caltador.yuecai.ui.adapter.ItEnterpriseActivityAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class ItEnterpriseActivity extends BaseActivity implements View.OnClickListener{

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public ItEnterpriseActivityAdapter adapter;
    public ImageView backButton;
    public LinearLayoutManager layoutManager;
    public ItEnterpriseBottomPull.PullListener listCallback;
    /**
     * Serves as the "pagenum" sent with each request and as the adapter's pre-load threshold.
     * loadList treats any page with fewer items than this as the last one.
     */
    public int pageSize = 10;
    public TextView titleText;
    /**
     * Read once from the "target" extra in initView, then compared with "2" on every loadData
     * call.
     */
    private String targetType;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected ItEnterpriseBottomPull newPresenter() {
        return new ItEnterpriseBottomPull(this);
    }

    protected ItEnterpriseCallback newModel() {
        return new ItEnterpriseCallback(this);
    }
    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.it_ll));
        recyclerView = findViewById(R.id.company_home_rv);
        adapter = new ItEnterpriseActivityAdapter(R.layout.item_enterprise,null,this);
        layoutManager = new LinearLayoutManager(this);
        // Load-more fires when this many items remain below the visible ones.
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        backButton = findViewById(R.id.im_invoice);
        titleText = findViewById(R.id.tv_invoice);
        // Any exception while reading the extras is printed and ignored, which leaves the layout's
        // title in place.
        try{
            Intent intent = getIntent();
            String title = intent.getStringExtra("name");
            targetType = intent.getStringExtra("target");
            // A missing or empty name keeps the title text from the layout.
            if(title!=null&&!title.equals("")){
                titleText.setText(title);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void initData() {
        listCallback = ((ItEnterpriseBottomPull) presenter).createTouchListener();
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String,String>params = new HashMap<String,String>();
        params.put("pagenum",pageSize+"");
        // The page number is one-based: with pageIndex 0 the request sends page "1" and pagenum
        // "10".
        params.put("page",(pageIndex+1)+"");

        // Any targetType other than "2", such as "1", goes to the IT list endpoint.
        if(targetType.equals("2")){
            ((ItEnterpriseBottomPull) presenter).request(params, "api/v1/PCIndex/hotcompanylist");
        }else{
            ((ItEnterpriseBottomPull) presenter).request(params,"api/v1/homepage/it_list");
        }

    }

    /**
     * Handles one page of results. A refresh and a further page call different adapter methods. A
     * page shorter than pageSize, such as 7 of 10, returns early after adapter.loadMoreEnd(). So adapter.loadMoreComplete()
     * at the end runs only after a full page of 10.
     */
    public void loadList(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("data");
        Type type = new TypeToken<ArrayList<ItEnterpriseActivityBean>>() {}.getType();
        // The TypeToken keeps the full generic type ArrayList<ItEnterpriseActivityBean>, so loader
        // builds beans rather than untyped maps.
        ArrayList<ItEnterpriseActivityBean>list = loader.fromJson(array.toString(),type);

        if(refreshing){
            // A load-more page: cleared before it is appended, so the next first page replaces the list.
            refreshing = false;
            // Rows are appended after the existing ones. With pageSize 10, a second full page
            // grows the list from 10 to 20.
            adapter.addData(list);
            if(list.size()<pageSize){
                adapter.loadMoreEnd();
                return;
            }
        }else{
            if(list.size()==0){
                // setNewData shows a null list as an empty one.
                adapter.setNewData(null);
                adapter.loadMoreEnd();
                return;
            }

            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
            if(list.size()<pageSize){
                adapter.loadMoreEnd();
                return;
            }
        }
        adapter.loadMoreComplete();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_itenterprise;
    }
    @Override
    public void onClick(View v) {
        // Only the back image is handled here; any other view that reaches this listener is
        // ignored.
        switch (v.getId()) {
            case R.id.im_invoice:
                finish();
                break;
            default:
        }
    }

}
