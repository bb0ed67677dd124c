/*
 * Lists interviews ten per page from api/v1/interview/z_list, with swipe refresh and load-more.
 * loadData sends the page size and a one-based page number through an InterviewBottomPull
 * presenter. handleListResult parses the "data" array and shows a toast when the very first page
 * is empty. It then appends or replaces adapter rows according to the inherited refreshing flag
 * and ends load-more once a short page arrives. The back arrow returns result code 3 with the
 * model's id under "job_num" before closing, and a result whose request and result codes are both
 * 100 reloads the first page.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.InterviewBottomPull;
import com.test.InterviewListCallback;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.InterviewActivityBean;
import com.caltador.yuecai.ui.adapter.InterviewActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class InterviewActivity extends BaseActivity implements View.OnClickListener{
    ImageView backView;
    public RecyclerView interviewList;
    public InterviewActivityAdapter interviewAdapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public InterviewBottomPull.PullListener pageHelper;

    /**
     * Sent as "pagenum", set as the adapter's preload number, and used in handleListResult as the
     * size below which a page is the last.
     */
    public int pageSize=10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_interview;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected InterviewBottomPull newPresenter() {
        return new InterviewBottomPull(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected InterviewListCallback newModel() {
        return new InterviewListCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_phone_ll));
        interviewList = findViewById(R.id.company_home_rv);
        // The adapter is built with null data; handleListResult fills it.
        interviewAdapter = new InterviewActivityAdapter(R.layout.item_interview, null, InterviewActivity.this);
        layoutManager = new LinearLayoutManager(this);
        interviewAdapter.setPreLoadNumber(pageSize);

        refreshLayout = findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        interviewAdapter.setOnLoadMoreListener(new LoadMoreListener());
        interviewAdapter.openLoadAnimation(1);

        interviewList.setLayoutManager(layoutManager);
        interviewList.setAdapter(interviewAdapter);
        backView = findViewById(R.id.iv_back);

    }

    @Override
    public void initData() {
        // The cast relies on createPresenter returning the InterviewBottomPull built by
        // newPresenter.
        pageHelper = ((InterviewBottomPull)presenter).createTouchListener();
        backView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap map=new HashMap<String,String>();
        map.put("pagenum",""+pageSize);
        // pageIndex 0 sends page "1" and pageIndex 1 sends "2"; page numbers go to the server as
        // strings.
        map.put("page",""+(pageIndex+1));
        ((InterviewBottomPull)presenter).request(map, "api/v1/interview/z_list");
    }

    public void handleListResult(JSONObject list) {
        JSONArray array=list.optJSONArray("data");
        // The toast fires only for an empty result while pageIndex is 0; an empty later page just
        // ends load-more. The method goes on after the toast, so an empty refresh still clears the
        // list below.
        if(array.length()<1&&pageIndex==0){
            ToastUtil.showToastForDuration(InterviewActivity.this,"暂无数据", 1500);
        }
        ArrayList<InterviewActivityBean> temp=loader.fromJson(array.toString(),new TypeToken<ArrayList<InterviewActivityBean>>(){}.getType());
        // A page shorter than pageSize, for example 4 of 10, returns before interviewAdapter.loadMoreComplete().
        // Only a full page of 10 reaches that call.
        if(refreshing){//加载更多
            refreshing=false;
            interviewAdapter.addData(temp);
            if(temp.size()<pageSize){//长度小于分页大小
                interviewAdapter.loadMoreEnd();
                return;
            }
        }else {//刷新
            if (temp.size() == 0) {
                interviewAdapter.setNewData(null);
                interviewAdapter.loadMoreEnd();
                return;
            }
            interviewAdapter.setNewData(temp);
            interviewAdapter.notifyDataSetChanged();
            if (temp.size() < pageSize) {//长度小于分页大小
                interviewAdapter.loadMoreEnd();
                return;
            }
        }
        interviewAdapter.loadMoreComplete();
    }

    @Override
    //设置点击界面
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Intent resultIntent=new Intent();
                // The id comes from the InterviewListCallback model, and the caller receives it
                // under "job_num" together with result code 3.
                resultIntent.putExtra("job_num", ((InterviewListCallback)model).id);
                setResult(3, resultIntent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100; any other result leaves the list as it is.
        if (requestCode == 100 && resultCode == 100) {
            pageIndex=0;
            loadData();
        }
    }
}
