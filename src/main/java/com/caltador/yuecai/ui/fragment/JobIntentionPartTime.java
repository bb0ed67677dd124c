/*
 * Lists the user's part-time job intentions with paging and opens the editor to add one. The flow
 * matches the full-time list: refreshData sends a page request, and handleResult turns the
 * response into PartIntensionBean rows that are appended or replace the list. This version sends
 * post type 1 and skips loading while the host JobApplyActivity has position 0 selected. Result
 * code 105 from the editor reloads from page 1.
 */
package com.caltador.yuecai.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.test.LoadingDialog;
import com.test.PartTimeIntentionPresenter;
import com.test.PartTimeIntentionView;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.PartIntensionBean;
import com.caltador.yuecai.ui.activity.JobApplyActivity;
import com.caltador.yuecai.ui.activity.PersonJobIntensionActivity;
import com.caltador.yuecai.ui.adapter.PartTimeJobAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

/**
 * 我的求职意向——兼职
 */
public class JobIntentionPartTime extends BaseFragment<PartTimeIntentionPresenter, PartTimeIntentionView> implements View.OnClickListener {
    public SwipeRefreshLayout srl;
    public LinearLayoutManager layoutManager;
    public PartTimeJobAdapter adapter;
    public LoadingDialog loadingDialog;
    public RecyclerView rv;
    public PartTimeIntentionPresenter.Callback pullCallback;
    /**
     * Button that opens the editor for a new part-time intention.
     */
    Button addjob;
    public int pageSize = 10;

    @Override
    public PartTimeIntentionPresenter createPresenter() {
        return new PartTimeIntentionPresenter(this);
    }

    @Override
    public PartTimeIntentionView createModel() {
        return new PartTimeIntentionView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.job_intention_part_time;
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setNotice("数据加载中...");
        // The dialog cannot be dismissed by back or outside taps while loading.
        loadingDialog.setCancelable(false);

        addjob = (Button) rootView.findViewById(R.id.addjob);
        rv = (RecyclerView) rootView.findViewById(R.id.my_jobmanage_rv);
        adapter = new PartTimeJobAdapter(R.layout.item_job_intension_p, null, this);
        layoutManager = new LinearLayoutManager(getActivity());
        // Preloading starts within pageSize rows of the list end.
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
        // addjob must already be found by initData.
        addjob.setOnClickListener(this);
    }

    @Override
    public void refreshData() {
        // The host must be a JobApplyActivity. While its currentPosition is 0, no request is sent
        // and the dialog stays hidden.
        if (((JobApplyActivity) getActivity()).currentPosition == 0) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        //兼职
        map.put("post_type_id", "1");
        // pageIndex 0 sends page=1; callers reset pageIndex before a full reload.
        map.put("page", (pageIndex + 1) + "");
        map.put("pagenum", pageSize + "");

        super.presenter.request(map, "api/v1/jobintension/job_list");
        loadingDialog.show();
    }

    public void handleResult(BaseCallBackBean resultBean) {
        try {
            // The data is serialized and parsed back as a JSONArray, so a non-array value throws
            // into the catch.
            JSONArray array = new JSONArray(loader.toJson(resultBean.data));
            ArrayList<PartIntensionBean> list = loader.fromJson(array.toString(), new TypeToken<ArrayList<PartIntensionBean>>() {
            }.getType());
            if (refreshing) {
                refreshing = false;
                // A load-more page is appended. Fewer than 10 rows ends paging, and exactly 10
                // lets the next page load.
                adapter.addData(list);
                if (list.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                // A fresh load replaces the rows; an empty result clears them and stops further
                // paging.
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
            // On failure during load-more, loading is marked complete so paging can retry. A
            // failed fresh load changes nothing.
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
                intent.putExtra("key", 1);
                // part 1 marks part time, against 2 in the full-time list; both extras are ints.
                intent.putExtra("part", 1);
                startActivityForResult(intent, 105);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 105 with result code 105 reloads, starting again from page 1.
        if (requestCode == 105 && resultCode == 105) {
            pageIndex = 0;
            refreshData();
        }
    }
}
