/*
 * Lists the company's full-time posted positions page by page and lets the company post a new one.
 * refreshData requests post type 2 with the current page. handleResult parses the data array into
 * JobManageBean rows and appends or replaces them according to the inherited refreshing flag.
 * Returning from posting with codes 1 reloads at the current pageIndex, while request code 2
 * reloads from page 1.
 */
package com.caltador.yuecai.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.test.LoadingDialog;
import com.test.FullTimeJobManagePresenter;
import com.test.FullTimeJobManageView;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.bean.JobManageBean;
import com.caltador.yuecai.ui.activity.PostJobesActivity;
import com.caltador.yuecai.ui.adapter.JobManageFAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class JobManageFullTime extends BaseFragment<FullTimeJobManagePresenter, FullTimeJobManageView> implements View.OnClickListener {
    public SwipeRefreshLayout srl;
    public LinearLayoutManager layoutManager;
    public JobManageFAdapter adapter;
    public RecyclerView rv;
    public FullTimeJobManagePresenter.Callback pullCallback;
    public LoadingDialog progressDialog;
    /**
     * Opens PostJobesActivity to post a full-time position.
     */
    private Button release_manage_full_job;
    public int pageSize = 10;

    @Override
    public FullTimeJobManagePresenter createPresenter() {
        return new FullTimeJobManagePresenter(this);
    }

    @Override
    public FullTimeJobManageView createModel() {
        return new FullTimeJobManageView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.job_manage_fulltime;
    }

    @Override
    public void initData() {

        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setNotice("加载中");
        // setCanceledOnTouchOutside(false) only blocks outside taps; back can still dismiss the
        // dialog.
        progressDialog.setCanceledOnTouchOutside(false);

        release_manage_full_job = (Button) rootView.findViewById(R.id.release_job);

        rv = (RecyclerView) rootView.findViewById(R.id.my_jobmanage_rv);
        adapter = new JobManageFAdapter(R.layout.item_job_manage, null, this);
        layoutManager = new LinearLayoutManager(getActivity());
        // Load-more fires within pageSize rows of the list end.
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
        release_manage_full_job.setOnClickListener(this);
    }

    @Override
    public void refreshData() {
        HashMap<String, String> map = new HashMap<>();

        map.put("post_type_id", "2");

        // pageIndex is 0-based and sent plus one, so pageIndex 2 asks for page 3.
        map.put("page", (pageIndex + 1) + "");
        map.put("pagenum", pageSize + "");
        super.presenter.request(map, "api/v1/companypositionmanagement/positionmanagementlist");
        progressDialog.show();
    }

    public void handleResult(JSONObject json) {
        //解析json
        JSONArray data = json.optJSONArray("data");
        // Rows are parsed from the response's data array into JobManageBean objects.
        ArrayList<JobManageBean> list = loader.fromJson(data.toString(), new TypeToken<ArrayList<JobManageBean>>() {
        }.getType());
        // A load-more page is appended; for example, 10 rows keeps paging open and 3 rows ends it.
        if (refreshing) {
            refreshing = false;
            adapter.addData(list);
            if (list.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // A fresh load replaces the rows; an empty page clears the list and stops paging.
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
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_job:
                Intent intent = new Intent(getActivity(), PostJobesActivity.class);
                // Extras are strings: key "1" and part "0". Request code 1 is matched in
                // onActivityResult.
                intent.putExtra("key", "1");
                intent.putExtra("part", "0");
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1; pageIndex is left unchanged, so the request asks for page
        // pageIndex + 1.
        if (requestCode == 1 && resultCode == 1) {
            refreshData();
        }
        // Request code 2 resets to page 1 and reloads whatever the result code is.
        if (requestCode == 2) {
            pageIndex = 0;
            refreshData();
        }
    }
}
