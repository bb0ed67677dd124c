/*
 * Paged list of jobs for the job_name and job_id extras passed in the starting Intent. loadData
 * sends one page request, with start equal to pageIndex plus one and pagenum equal to pageSize.
 * showJobsList receives the JSON array for that page. When the inherited refreshing flag is set it
 * appends the page and resets the flag; otherwise it replaces the whole list. A page shorter than
 * pageSize ends load-more. The back button brings JobSearchActivity to the front with CLEAR_TOP
 * and then finishes this screen.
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
import com.test.SearchJobsListPresenter;
import com.test.SearchJobsListPresenter2;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.SearchJobsListBeen;
import com.caltador.yuecai.ui.adapter.SearchJobslistAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class SearchJobsListActivity extends BaseActivity implements View.OnClickListener {

    public TextView nameTextView;
    public TextView countTextView;
    private ImageView backButton;
    private String jobName;
    private int jobId;
    /**
     * One value serves as page size, preload threshold and the end-of-data test: a page with fewer
     * than 10 rows means no more pages.
     */
    private int pageSize=10;
    public SearchJobslistAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Obtained from the presenter in initData.
     */
    public SearchJobsListPresenter.SearchJobsListTouchListener pager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_searchjobs_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected SearchJobsListPresenter buildPresenter() {
        return new SearchJobsListPresenter(this);
    }

    protected SearchJobsListPresenter2 buildModel() {
        return new SearchJobsListPresenter2(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        backButton=findViewById(R.id.left_back);
        nameTextView=findViewById(R.id.name);
        countTextView=findViewById(R.id.count);
        // If reading the extras throws, the trace is printed and the screen continues with the
        // default name and id.
        try {
            Intent intent = getIntent();
            jobName = intent.getStringExtra("job_name");
            // Defaults to 0 when the extra is missing.
            jobId = intent.getIntExtra("job_id", 0);
            nameTextView.setText(jobName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView=findViewById(R.id.id_recycler_view);
        adapter = new SearchJobslistAdapter(R.layout.item_searchjobs_adapter, null,this);
        // Tells the adapter to start loading more when this many rows are left to scroll.
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = findViewById(R.id.srl_bottom_home);
        initSwipeRefresh(refreshLayout);
        // Load-more callbacks go to the listener defined in BaseActivity.
        adapter.setOnLoadMoreListener(new BaseActivity.LoadMoreListener());
        adapter.openLoadAnimation(1);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
         pager=((SearchJobsListPresenter) presenter).bindTouchListener();
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        String  id=String.valueOf(jobId);
        // Without a job name no request is sent and the list stays empty.
        if(jobName!=null&&!jobName.equals("")){
            HashMap<String, String> hm = new HashMap<>();
            hm.put("job_name", jobName);
            hm.put("job_id", id);
            // 1 + pageIndex is added as integers before the string join, so pageIndex 0 sends
            // start "1" and pageIndex 2 sends "3".
            hm.put("start", 1 + pageIndex + "");
            hm.put("pagenum", pageSize + "");
            ((SearchJobsListPresenter) presenter).request(hm, "  api/v1/joblist/searchlist");
        }
    }

    /**
     * 解析数据
     */
    public void showJobsList(JSONArray jsonArray) {
        // Only an empty first page (pageIndex 0) shows the no-data toast. An empty later page goes
        // through parsing, gets zero rows and ends load-more.
        if (!jsonArray.toString().equals("[]")||pageIndex!=0) {
            Type type = new TypeToken<ArrayList<SearchJobsListBeen>>() {
            }.getType();
            ArrayList<SearchJobsListBeen> jobslists = loader.fromJson(jsonArray.toString(), type);
            // In refreshing mode the page is appended to the rows already shown and the flag is
            // reset for the next page.
            if (refreshing) {
                refreshing = false;
                adapter.addData(jobslists);
                // Example: 7 rows against pageSize 10 ends paging; exactly 10 marks this load
                // complete so another page can be requested.
                if (jobslists.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }else {
                // Zero rows outside refreshing clears the adapter and stops load-more.
                if (jobslists.size() == 0) {
                    adapter.setNewData((List) null);
                    adapter.loadMoreEnd();
                } else {
                    adapter.setNewData(jobslists);
                    adapter.notifyDataSetChanged();
                    if (jobslists.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }
        } else {
            // Shows the no-data notice through the application instance, with a duration argument
            // of 1000.
            ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_back:
               // JobSearchActivity is started before finish, so the user lands on it rather than
               // on whatever screen was below this one.
               returnToJobSearch();
                finish();
            break;
            default:
                break;
        }
    }

    /**
     * 返回找工作界面
     */
    public void returnToJobSearch(){
        Intent intent = new Intent(MyApplication.instance, JobSearchActivity.class);
        // CLEAR_TOP makes Android close the activities above an existing JobSearchActivity in the
        // task instead of stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 101);
    }

}
