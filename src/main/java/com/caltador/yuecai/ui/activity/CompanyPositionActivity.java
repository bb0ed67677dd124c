/*
 * Lists a company's job postings in a paged RecyclerView whose title is the company name passed in
 * the Intent. loadData requests one page from the morejobs endpoint using the pageIndex kept by
 * BaseActivity, and updateJobs turns the returned JSON array into ChatMessage1Bean items.
 * Depending on BaseActivity's refreshing flag, updateJobs either appends to the adapter or
 * replaces its data. It then ends or completes the adapter's load-more state according to the page
 * length.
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
import com.test.CompanyPositionCallback;
import com.test.CompanyPositionPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.ui.adapter.CompanyPositionAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class CompanyPositionActivity  extends BaseActivity implements View.OnClickListener {
    private String companyId;
    /**
     * Used both as the adapter's preload number and as the request's pagenum. A page shorter than this
     * marks the end of the list.
     */
    private int pageSize = 10;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public CompanyPositionAdapter jobAdapter;
    public CompanyPositionPresenter.PaddingTouchListener loadMoreHelper;

    private TextView titleText;

    private ImageView backButton;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected CompanyPositionPresenter newPresenter() {
        return new CompanyPositionPresenter(this);
    }

    protected CompanyPositionCallback newModel() {
        return new CompanyPositionCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        backButton = (ImageView) findViewById(R.id.left_back);
        titleText = (TextView)findViewById(R.id.tv_login);

        recyclerView = (RecyclerView) findViewById(R.id.id_recycler_view);
        // The adapter starts with no data; updateJobs fills it.
        jobAdapter = new CompanyPositionAdapter(R.layout.item_company_detail, null, this);
        jobAdapter.setPreLoadNumber(pageSize);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_bottom_home);
        initSwipeRefresh(swipeRefreshLayout);
        jobAdapter.setOnLoadMoreListener(new LoadMoreListener());
        jobAdapter.openLoadAnimation(1);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(jobAdapter);

        Intent intent = getIntent();
        // company_id is sent with every page request; company_name is only displayed as the title.
        companyId = intent.getStringExtra("company_id");
         String name = intent.getStringExtra("company_name");
        titleText.setText(name);
    }

    @Override
    public void initData() {
        // The presenter's touch listener is kept in a public field, and nothing else in this class
        // uses it.
        loadMoreHelper = ((CompanyPositionPresenter) presenter).createTouchListener();
        backButton.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        // pageIndex counts from zero while the server's page counts from one, so pageIndex 0
        // requests page "1".
        map.put("page", (pageIndex + 1) + "");
        map.put("pagenum", pageSize + "");
        ((CompanyPositionPresenter) presenter).request(map, "api/v1/homepage/morejobs");
    }

    public void updateJobs(JSONArray data) {
        // An empty first page (text "[]" with pageIndex 0) skips everything, leaving the adapter's
        // data and load-more state untouched. An empty later page still goes through the branches
        // below.
        if (!data.toString().equals("[]") || pageIndex != 0) {
            ArrayList<ChatMessage1Bean> jobInfos = loader.fromJson(data.toString(), new TypeToken<ArrayList<ChatMessage1Bean>>() {
            }.getType());
            // With refreshing set, the page is appended and the flag is cleared. Otherwise the
            // page replaces the adapter's data.
            if (refreshing) {
                refreshing = false;
                jobAdapter.addData(jobInfos);
                // With pageSize 10, a page of 7 items means no more pages, so loading ends. A page
                // of exactly 10 falls through to loadMoreComplete.
                if (jobInfos.size() < pageSize) {
                    jobAdapter.loadMoreEnd();
                    return;

                }
            } else {

                // An empty page here empties the list and ends loading.
                if (jobInfos.size() == 0) {
                    jobAdapter.setNewData(null);
                    jobAdapter.loadMoreEnd();
                    return;
                }
                jobAdapter.setNewData(jobInfos);
                jobAdapter.notifyDataSetChanged();
                if (jobInfos.size() < pageSize) {
                    jobAdapter.loadMoreEnd();
                    return;
                }

            }
            // Reached only for a full page, which lets the adapter ask for the next one.
            jobAdapter.loadMoreComplete();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_position;
    }
}
