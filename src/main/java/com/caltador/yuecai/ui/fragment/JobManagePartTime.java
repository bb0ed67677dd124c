/*
 * Shows the company's part-time job posts in a pull-to-refresh list that loads more pages as it
 * scrolls. initData builds the loading dialog, adapter, swipe layout and load-more hook, and
 * initView wires the release button. refreshData sends one page request to the position-management
 * list endpoint with post_type_id 1, and onListLoaded turns the "data" array into ComPanyPartBean
 * items that either extend the list or replace it. Coming back from the posting screen with result
 * 1, or from request code 2, resets pageIndex to 0 and loads the first page again.
 */
package com.caltador.yuecai.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.test.LoadingDialog;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.JobManagePresenter;
import com.test.JobManageView;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.bean.ComPanyPartBean;
import com.caltador.yuecai.ui.activity.PostJobesActivity;
import com.caltador.yuecai.ui.adapter.JobManagePAdapter;
import com.caltador.yuecai.ui.inputactivity.JobManageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class JobManagePartTime extends BaseFragment implements View.OnClickListener {



    public SwipeRefreshLayout swipeRefresh;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public JobManagePAdapter adapter;
    public JobManagePresenter.Callback pullCallback;

    private Button releaseButton;


    /**
     * Sent as pagenum and also used as the end-of-list threshold in onListLoaded, so changing it
     * changes both the request size and when load-more stops.
     */
    public int pageSize = 10;

    public LoadingDialog loadingDialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected JobManagePresenter newPresenter() {
        return new JobManagePresenter(this);
    }

    protected JobManageView newModel() {
        return new JobManageView(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.job_manage_fulltime;
    }

    @Override
    public void initData() {


        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setNotice("加载中");
        loadingDialog.setCanceledOnTouchOutside(false);


        // releaseButton is assigned here and only given its listener in initView, so initData has
        // to run before initView.
        releaseButton = rootView.findViewById(R.id.release_job);


        fixTitlePadding(rootView.findViewById(R.id.company_mine_ll));

        recyclerView = rootView.findViewById(R.id.my_jobmanage_rv);
        adapter = new JobManagePAdapter(R.layout.item_job_manage_p, null,this);
        layoutManager = new LinearLayoutManager(getActivity());
        // Preloading starts when pageSize (10) items remain below the visible rows.
        adapter.setPreLoadNumber(pageSize);
        swipeRefresh = rootView.findViewById(R.id.srl_job);
        initSwipeRefresh(swipeRefresh);
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerView);
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initView() {
        pullCallback = ((JobManagePresenter) presenter).getCallback();

        releaseButton.setOnClickListener(this);




    }

    @Override
    public void refreshData() {

        // Casts the host to JobManageActivity, so this fragment can only live in that activity;
        // while its status is 0 nothing is requested and the dialog is not shown.
        if (((JobManageActivity)getActivity()).status == 0) {
            return;
        }

        HashMap<String ,String> params = new HashMap<>();
        params.put("post_type_id","1");
        // pageIndex counts from 0 and the server counts from 1, so pageIndex 0 is sent as "1".
        params.put("page",""+(pageIndex +1));
        params.put("pagenum",""+pageSize);
        ((JobManagePresenter) presenter).request(params,"api/v1/companypositionmanagement/positionmanagementlist");
        //加载中
        loadingDialog.show();

    }




    public void onListLoaded(JSONObject result) {

        //有可能是 JSONArray
        JSONArray jSONArray = result.optJSONArray("data");
        ArrayList<ComPanyPartBean> dataList = loader.fromJson(jSONArray.toString(), new TypeToken<ArrayList<ComPanyPartBean>>(){}.getType());
        if (refreshing) {
            // Cleared first so that a later first page replaces instead of appending.
            refreshing = false;

            // With refreshing set, the page is added after the items already shown rather than
            // replacing them.
            adapter.addData(dataList);
            // A short page is the last one: 7 items against a pageSize of 10 calls loadMoreEnd,
            // while exactly 10 calls loadMoreComplete and allows another request.
            if (dataList.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            if (dataList.size() == 0) {
                // An empty replacing page clears the list and stops load-more.
                adapter.setNewData((List) null);
                adapter.loadMoreEnd();
            } else {
                adapter.setNewData(dataList);
                adapter.notifyDataSetChanged();

                if (dataList.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.release_job) {
            Intent intent = new Intent(getActivity(),PostJobesActivity.class);
            // Both extras go out as the string "1"; startActivityForResult uses request code 1,
            // which onActivityResult checks together with result code 1.
            intent.putExtra("key","1");
            intent.putExtra("part","1");
            startActivityForResult(intent,1);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts from the first page.
        if (requestCode == 1 && resultCode == 1) {
            pageIndex = 0;
            refreshData();
        }
        // Request code 2 reloads from page one whatever resultCode is returned.
        if (requestCode == 2) {
            pageIndex = 0;
            refreshData();
        }

    }
}
