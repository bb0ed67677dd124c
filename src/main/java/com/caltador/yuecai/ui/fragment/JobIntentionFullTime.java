/*
 * Lists the user's full-time job intentions page by page and opens the editor to add a new one.
 * refreshData requests a page for post type 2. handleResult round-trips the response data through
 * the JSON loader into beans, then appends or replaces rows depending on the inherited refreshing
 * flag. A result code of 105 from the editor reloads from the first page.
 */
package com.caltador.yuecai.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.test.LoadingDialog;
import com.test.FullTimeIntentionPresenter;
import com.test.FullTimeIntentionView;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.Jobapply_recyclerviewbeen;
import com.caltador.yuecai.ui.activity.PersonJobIntensionActivity;
import com.caltador.yuecai.ui.adapter.FullTimeJobAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

/**
 * 我的求职意向——全职
 */
public class JobIntentionFullTime extends BaseFragment<FullTimeIntentionPresenter, FullTimeIntentionView> implements View.OnClickListener {
    public SwipeRefreshLayout srl;
    public LinearLayoutManager layoutManager;
    public FullTimeJobAdapter adapter;
    public LoadingDialog loadingDialog;
    public RecyclerView rv;
    public FullTimeIntentionPresenter.Callback pullCallback;
    /**
     * Button that opens the editor for a new full-time intention.
     */
    Button addjob;
    public int pageSize = 10;

    @Override
    public FullTimeIntentionPresenter createPresenter() {
        return new FullTimeIntentionPresenter(this);
    }

    @Override
    public FullTimeIntentionView createModel() {
        return new FullTimeIntentionView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.job_intention_fulltime;
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setNotice("数据加载中...");
        // setCancelable(false) stops both back and outside taps from dismissing the dialog while a
        // page loads.
        loadingDialog.setCancelable(false);

        addjob = (Button) rootView.findViewById(R.id.addjob);
        rv = (RecyclerView) rootView.findViewById(R.id.my_jobmanage_rv);
        adapter = new FullTimeJobAdapter(R.layout.activity_jobapply_recyclerview, null, this);
        layoutManager = new LinearLayoutManager(getActivity());
        // Load-more fires when scrolling comes within pageSize rows of the list end.
        adapter.setPreLoadNumber(pageSize);
        srl = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_job);
        initSwipeRefresh(srl);
        adapter.setOnLoadMoreListener(new BaseFragment.LoadMoreListener(), rv);
        adapter.openLoadAnimation(1);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

    @Override
    public void initView() {
        pullCallback = super.presenter.getCallback();
        // Relies on addjob having been found in initData.
        addjob.setOnClickListener(this);
    }

    @Override
    public void refreshData() {
        HashMap<String, String> map = new HashMap<>();
        //全职
        map.put("post_type_id", "2");
        // page is 1-based; pageIndex is not reset here, so callers set it to 0 before a full
        // reload.
        map.put("page", (pageIndex + 1) + "");
        map.put("pagenum", pageSize + "");
        super.presenter.request(map, "api/v1/jobintension/job_list");
        loadingDialog.show();
    }

    public void handleResult(BaseCallBackBean resultBean) {
        try {
            // resultBean.data is serialized again and parsed as a JSONArray; a value that is not
            // an array throws and lands in the catch below.
            JSONArray array = new JSONArray(loader.toJson(resultBean.data));
            ArrayList<Jobapply_recyclerviewbeen> list = loader.fromJson(array.toString(), new TypeToken<ArrayList<Jobapply_recyclerviewbeen>>() {
            }.getType());
            // A load-more page is appended. For example, 4 rows ends paging, while 10 rows allows
            // another page.
            if (refreshing) {
                refreshing = false;
                adapter.addData(list);
                if (list.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                // A fresh load replaces the rows; an empty page clears them and stops paging.
                if (list.size() == 0) {
                    adapter.setNewData((List) null);
                    adapter.loadMoreEnd();
                } else {
                    adapter.setNewData(list);
                    adapter.notifyDataSetChanged();
                    if (list.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed load-more clears the flag and marks loading complete so another page can be
            // requested. A failed fresh load leaves the list unchanged.
            if (refreshing) {
                refreshing = false;
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addjob:
                Intent intent = new Intent(getActivity(), PersonJobIntensionActivity.class);
                // Extras are ints: key 1, and part 2 for full time.
                intent.putExtra("key", 1);
                //全职
                intent.putExtra("part", 2);
                startActivityForResult(intent, 105);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code set in onClick and the result code must be 105.
        if (requestCode == 105 && resultCode == 105) {
            pageIndex = 0;
            refreshData();
        }
    }
}
