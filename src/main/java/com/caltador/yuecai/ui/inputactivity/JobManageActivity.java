/*
 * Shows the company's posted jobs in a paged list with pull-to-refresh and load-more. The
 * presenter and model come from overridable factories. initView builds the list and shows a
 * loading dialog, and initData takes a pull listener from the presenter and wires the buttons.
 * loadData asks the presenter for one page, and handleJobList turns the response's "data" array
 * into beans and either appends them or replaces the adapter's contents. Back returns the model's
 * job count, and a return from the job-posting screen reloads from the first page.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.JobManageCallback;
import com.test.JobManagePullPresenter;
import com.test.LoadingDialog;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.JobManageBean;
import com.caltador.yuecai.ui.activity.PostJobesActivity;
import com.caltador.yuecai.ui.adapter.JobManageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * 职位管理
 */
public class JobManageActivity extends BaseActivity implements View.OnClickListener {

    private Button releaseButton;
    ImageView backButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public JobManageAdapter adapter;
    /**
     * Listener obtained from the presenter in initData.
     */
    public JobManagePullPresenter.PullListener dataCallback;
    public LoadingDialog loadingDialog;
    /**
     * Serves as the page size sent to the server, the adapter's preload count and the threshold
     * for detecting the last page.
     */
    public int pageSize = 10;
    public int status;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Overridable factories whose return types keep the casts to JobManagePullPresenter and
     * JobManageCallback elsewhere in this class valid.
     */
    protected JobManagePullPresenter newPresenter() {
        return new JobManagePullPresenter(this);
    }

    protected JobManageCallback newModel() {
        return new JobManageCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_manage;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中");
        loadingDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by tapping outside it.
        loadingDialog.show();


        releaseButton = (Button) findViewById(R.id.release_job);
        fixTitlePadding(findViewById(R.id.company_mine_ll));
        recyclerView = (RecyclerView) findViewById(R.id.my_jobmanage_rv);
        // The adapter starts with no data; handleJobList fills it.
        adapter = new JobManageAdapter(R.layout.item_job_manage, null, this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_job);
        initSwipeRefresh(swipeRefreshLayout);
        // Load-more requests are driven by this listener, while pull-to-refresh is set up by
        // initSwipeRefresh.
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        backButton = (ImageView) findViewById(R.id.fanhui);

    }

    @Override
    public void initData() {
        // The cast relies on the presenter built by createPresenter.
        dataCallback = ((JobManagePullPresenter) presenter).bindTouchListener();
        releaseButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // Page numbers sent are one-based: pageIndex 0 requests page "1", and pageSize gives
        // pagenum "10".
        params.put("page", (pageIndex + 1) + "");
        params.put("pagenum", pageSize + "");
        ((JobManagePullPresenter) presenter).request(params, "api/v1/companypositionmanagement/positionmanagementlist");
    }

    /**
     * Parses the response's "data" array into JobManageBean objects and updates the adapter, then
     * marks load-more as complete or ended.
     */
    public void handleJobList(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        Log.i("jsonArray", String.valueOf(jsonArray));
        List<JobManageBean> jobManageBeanList = loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<JobManageBean>>() {
        }.getType());
        // While refreshing is set, the page is appended to the existing rows and the flag is
        // cleared. Otherwise the rows are replaced.
        if (refreshing) {
            refreshing = false;
            adapter.addData(jobManageBeanList);
            // A short page means no more pages: with pageSize 10, a page of 7 ends load-more.
            if (jobManageBeanList.size() < pageSize) {
                adapter.loadMoreEnd();
                return;
            }
        } else {
            // On the replacing path, an empty result clears the list and ends load-more.
            if (jobManageBeanList.size() == 0) {
                adapter.setNewData((List) null);
                adapter.loadMoreEnd();
                return;
            }
            adapter.setNewData(jobManageBeanList);
            adapter.notifyDataSetChanged();
            if (jobManageBeanList.size() < pageSize) {
                adapter.loadMoreEnd();
                return;
            }
        }
        // A full page, e.g. 10 of 10, re-enables load-more for the next page.
        adapter.loadMoreComplete();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                Intent intent = new Intent();
                // Back returns result 5 with the model's value (the job count) as "job_num" instead of
                // only finishing.
                intent.putExtra("job_num", ((JobManageCallback) model).jobCount);
                // Result code 5 is what the calling screen checks for "job_num".
                setResult(5, intent);
                finish();
                break;
            case R.id.release_job:
                Intent intent1 = new Intent(this, PostJobesActivity.class);
                // Starts the posting screen with request code 1, which onActivityResult matches
                // below.
                intent1.putExtra("key", "1");
                startActivityForResult(intent1, 1);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 restarts from the first page on result code 1. Request 2 restarts from the
        // first page whatever the result code.
        if (requestCode == 1 && resultCode == 1) {
            // Resetting pageIndex to 0 makes loadData request page 1 again.
            pageIndex = 0;
            loadData();
        }
        if (requestCode == 2) {
            pageIndex = 0;
            loadData();
        }
    }

}
