package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.InterviewPresenter2;
import com.test.PersonInterviewOverscrollPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.InterviewActivityAdapterBeen;
import com.caltador.yuecai.ui.adapter.PersonInterviewActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * 功能: 个人中心找工作-面试邀请
 */

public class PersonInterviewActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backIcon;
    public ImageView phoneBackIcon;
    public RecyclerView recyclerView;
    public PersonInterviewActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Rows per page, sent as "pagenum". Each response's row count is compared against it in
     * handleListResponse.
     */
    public int pageSize = 10;
    public PersonInterviewOverscrollPresenter.PersonInterviewOverscrollListener listener;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected PersonInterviewOverscrollPresenter newPresenter() {
        return new PersonInterviewOverscrollPresenter(this);
    }

    protected InterviewPresenter2 newModel() {
        return new InterviewPresenter2(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_phone_ll));
        backIcon = (ImageView) findViewById(R.id.iv_back);
        phoneBackIcon = (ImageView) findViewById(R.id.input_phone_back);

        recyclerView = (RecyclerView) findViewById(R.id.company_home_rv);
        adapter = new PersonInterviewActivityAdapter(R.layout.item_interview, null, this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(10);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);

        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        listener = ((PersonInterviewOverscrollPresenter) presenter).bindTouchListener();
        backIcon.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pagenum", pageSize + "");
        // pageIndex is zero-based while the sent page is one-based, so pageIndex 0 requests page
        // "1".
        hashMap.put("page", (pageIndex + 1) + "");
        ((PersonInterviewOverscrollPresenter) presenter).request(hashMap, "/api/v1/interview/q_list");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with code 100 in both requestCode and resultCode resets to the first page
        // and reloads; any other result is ignored.
        if (requestCode == 100 && resultCode == 100) {
            pageIndex = 0;
            loadData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interview;
    }

    public void handleListResponse(JSONObject jSONObject) {
        try {
            // optJSONArray returns null when "data" is missing or is not an array. The toString
            // call then throws, and the catch below leaves the list untouched.
            JSONArray jsonArray = jSONObject.optJSONArray("data");
            ArrayList<InterviewActivityAdapterBeen> interviewBeen = loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<InterviewActivityAdapterBeen>>() {
            }.getType());

            // The empty notice appears only for an empty first page, never for an empty later
            // page.
            if (String.valueOf(jsonArray).equals("[]") && pageIndex == 0) {
                Toast.makeText(MyApplication.instance, "暂无数据", Toast.LENGTH_SHORT).show();
            }

            // The flag is cleared as soon as a refresh response arrives, so the next response
            // takes the other branch.
            if (refreshing) {
                refreshing = false;
                adapter.addData(interviewBeen);
                // In both branches the row count decides the call. With pageSize 10, a page of 7
                // rows calls loadMoreEnd() and a page of exactly 10 calls loadMoreComplete().
                if (interviewBeen.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                // An empty first page passes null to setNewData(List) and then calls loadMoreEnd().
                if (interviewBeen.size() == 0) {
                    adapter.setNewData((List) null);
                    adapter.loadMoreEnd();
                } else {
                    adapter.setNewData(interviewBeen);
                    adapter.notifyDataSetChanged();
                    if (interviewBeen.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            refreshing = false;
            refreshLayout.setRefreshing(false);
            adapter.loadMoreComplete();
        }


    }


}
