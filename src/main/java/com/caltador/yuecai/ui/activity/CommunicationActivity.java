/*
 * Lists resumes fetched page by page from the checked-out list endpoint. The intent extra "key"
 * chooses both the screen title and the request's "type" parameter. initView builds the loading
 * dialog, the RecyclerView with its adapter and the swipe-refresh layout, initData wires the back
 * button and takes a touch listener from the presenter, and loadData sends the paged request.
 * Responses come back through handleListResponse, which either replaces or extends the adapter
 * data and then opens or closes load-more. Pressing back hands the callback model's checkedOutData
 * to the caller under "job_num" with result code 2.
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
import com.test.CheckedOutListCallback;
import com.test.CommunicationPresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.CommunicationActivityBean;
import com.caltador.yuecai.ui.adapter.CommunicationActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * <pre>
 *     desc   : browsed or received resumes
 * </pre>
 */
public class CommunicationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public BasePresenter createPresenter() {
        // initData and loadData cast the presenter back to CommunicationPresenter, so an override
        // of buildPresenter must still return that type.
        return buildPresenter();
    }

    @Override
    public BaseModel createModel() {
        // onClick casts model to CheckedOutListCallback to read checkedOutData, so createCallback
        // must keep returning that type.
        return createCallback();
    }

    protected CommunicationPresenter buildPresenter() {
        return new CommunicationPresenter(this);
    }

    protected CheckedOutListCallback createCallback() {
        return new CheckedOutListCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_communication;
    }

    public RecyclerView recyclerView;
    public CommunicationActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LoadingDialog loadingDialog;
    public CommunicationPresenter.PullTouchListener myTouchListener;
    public ArrayList<String> idList = new ArrayList<>();
    public ArrayList<String> titleList = new ArrayList<>();
    public int index = -1;
    public int refreshIndex = -1;
    /**
     * Page size: it is sent as pagenum in loadData and compared with each page's size in
     * handleListResponse to decide whether more pages remain.
     */
    public int limit = 10;
    ImageView iv_back;
    TextView tv_login;

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        fixTitlePadding(findViewById(R.id.input_name_ll));
        iv_back = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.company_home_rv);
        // The adapter starts with no data, and the first response fills it through setNewData.
        adapter = new CommunicationActivityAdapter(R.layout.item_company_home, null, this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(10);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.company_home_srl);
        initSwipeRefresh(swipeRefreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        tv_login = (TextView) findViewById(R.id.tv_login);
    }

    @Override
    public void initData() {
        // iv_back is only assigned in initView, so this has to run after initView.
        iv_back.setOnClickListener(this);
        myTouchListener = ((CommunicationPresenter) presenter).attachTouchListener();
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        String key = intent.getStringExtra("key");
        // "1" gives the browsed-resume title and any other value the received-resume title; the
        // same key is sent unchanged as "type".
        if (key.equals("1")) {
            tv_login.setText("浏览简历");
        } else {
            tv_login.setText("已收简历");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pagenum", "" + limit);
        // The page number is one-based on the wire: with pageIndex 0 the request asks for page "1"
        // with "10" items.
        params.put("page", "" + (pageIndex + 1));
        params.put("type", key);
        ((CommunicationPresenter) presenter).request(params, "api/v1/elitelist/checkedout_list");
    }

    /**
     * A load-more response appends; any other response replaces the list. With limit 10, a page of 7 items
     * ends load-more and a page of 10 keeps it open.
     */
    public void handleListResponse(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // The no-data toast appears only for an empty first page; an empty later page just ends
        // load-more further down.
        if (jsonArray.length() < 1 && pageIndex == 0) {
            ToastUtil.showToastForDuration(this, "暂无数据", 1000);
        }
        // The whole "data" array is parsed into beans with a TypeToken, so an empty array gives an
        // empty list, not null.
        ArrayList<CommunicationActivityBean> arrayList = loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CommunicationActivityBean>>() {
        }.getType());
        if (refreshing) {
            // The flag is cleared before the page is appended, so a later first page replaces the
            // list instead.
            refreshing = false;
            // Appending keeps earlier pages. For example, a full page of 10 followed by an empty
            // page adds nothing, and 0 < 10 ends load-more.
            adapter.addData(arrayList);
            if (arrayList.size() < limit) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            if (arrayList.size() == 0) {
                // An empty replacement clears the adapter and stops load-more; returning here
                // skips the size check below.
                adapter.setNewData(null);
                adapter.loadMoreEnd();
                return;
            }
            adapter.setNewData(arrayList);
            adapter.notifyDataSetChanged();
            if (arrayList.size() < limit) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent();
                intent.putExtra("job_num", ((CheckedOutListCallback) model).checkedOutData);
                // The caller has to test for result code 2 to read job_num.
                setResult(2, intent);
                finish();
                break;
        }
    }
}
