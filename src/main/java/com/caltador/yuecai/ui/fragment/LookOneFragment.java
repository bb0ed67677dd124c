/*
 * Shows one paged list, type 1 of the checkedout_list endpoint, in a RecyclerView with
 * swipe-to-refresh and load-more. refreshData asks the presenter for page pageIndex + 1 with
 * pageSize rows. handleListResponse parses the returned data array with Gson into LookBean items,
 * then either appends them or replaces the list, depending on the refreshing flag. A page shorter
 * than pageSize tells the adapter there is nothing more to load.
 */
package com.caltador.yuecai.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.test.DownloadPresenter;
import com.test.LookOnePullPresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.bean.LookBean;
import com.caltador.yuecai.ui.adapter.LookOneAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public  class LookOneFragment extends BaseFragment<LookOnePullPresenter, DownloadPresenter> {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public LookOneAdapter adapter;
    public int pageSize = 10;
    public LookOnePullPresenter.PullListener loadListener;

    @Override
    public LookOnePullPresenter createPresenter() {
        return new LookOnePullPresenter(this);
    }

    @Override
    public DownloadPresenter createModel() {
        return new DownloadPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_one_acitvity;
    }

    @Override
    public void initData() {
        // These lookups go through the host activity, so the fragment's layout must already be in
        // that activity's view tree.
        recyclerView = getActivity().findViewById(R.id.look_one_rv);
        adapter = new LookOneAdapter(R.layout.item_company_home, null, this);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter.setPreLoadNumber(10);
        refreshLayout = getActivity().findViewById(R.id.look_one_sw);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        loadListener = presenter.bindTouchListener();
    }

    @Override
    public void refreshData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagenum", pageSize + "");
        // pageIndex counts from zero while the server's page counts from one, so pageIndex 0
        // requests page 1.
        map.put("page", (pageIndex + 1) + "");
        map.put("type", "1");
        presenter.request(map, "api/v1/elitelist/checkedout_list");
    }

    public void handleListResponse(JSONObject json) {
        JSONArray jsonArray = json.optJSONArray("data");
        // An empty result on the first page only shows a toast. Parsing still runs, and the empty
        // list falls through to the branches below.
        if (jsonArray.length() < 1) {
            if (pageIndex == 0) {
                ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
            }
        }
        ArrayList<LookBean> lookBeans = loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<LookBean>>() {
        }.getType());
        // With refreshing set, the page is appended and the flag cleared; otherwise it replaces
        // the list.
        if (refreshing) {
            refreshing = false;
            adapter.addData(lookBeans);
            // Fewer rows than pageSize marks the last page. For example, 7 of 10 ends load-more,
            // while exactly 10 leaves it open for another request.
            if (lookBeans.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            if (lookBeans.size() == 0) {
                // Replacing with an empty page clears the list and ends load-more, so no further
                // page is requested.
                adapter.setNewData(null);
                adapter.loadMoreEnd();
            } else {
                adapter.setNewData(lookBeans);
                adapter.notifyDataSetChanged();
                if (lookBeans.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    /**
     * Returns the text after the last dot, so "a.b.pdf" gives "pdf". With no dot, a trailing dot,
     * or empty or null input it returns the argument unchanged, so "report" gives "report".
     */
    public static String getFileExtension(String filename) {
        if (filename != null && filename.length() > 0) {
            int i = filename.lastIndexOf('.');
            if (i > -1 && i < filename.length() - 1) {
                return filename.substring(i + 1);
            }
        }
        return filename;
    }

}
