/*
 * Shows a paged job list from one of three list endpoints. The endpoint is chosen once in initView
 * by the int extra "key" (0, 1 or 2, default 0). loadData sends the page size and a 1-based page
 * number. showResult turns the reply's "data" array into beans, feeds the adapter, and ends
 * load-more when a page comes back short. The search bar opens SearchJobsActivity and the city row
 * opens SCityActivity for a result; onActivityResult copies four values from
 * MyApplication.instance into the code fields and reloads.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.HotjobsBottomPull;
import com.test.HotjobsCallback;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.HotjobsActivityBean;
import com.caltador.yuecai.ui.adapter.HotjobsActivityAdapter;
import com.caltador.yuecai.ui.inputactivity.SCityActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class HotjobsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected HotjobsBottomPull newPresenter() {
        return new HotjobsBottomPull(this);
    }

    protected HotjobsCallback newModel() {
        return new HotjobsCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotjobs;
    }

    public HotjobsBottomPull.PullListener touchListener;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public HotjobsActivityAdapter adapter;
    public LinearLayoutManager layoutManager;

    TextView actionButton;
    public TextView cityText;
    public LinearLayout cityLayout;
    RelativeLayout searchLayout;

    public String provinceCode;
    String provinceCodeText;
    public String cityCode;
    String cityCodeText;
    public String areaCode;
    String areaCodeText;
    public String streetCode;

    public ArrayList<String> provinceNames = new ArrayList<>();
    public ArrayList<String> cityNames = new ArrayList<>();
    public ArrayList<String> districtNames = new ArrayList<>();
    public int selectedProvinceIndex = -1;
    public int selectedCityIndex = -1;

    int category;

    /**
     * Rows per page: sent as pagenum, used as the adapter's preload count, and the limit that
     * showResult uses to decide whether more pages remain.
     */
    public int pageSize = 10;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_home_ll));
        searchLayout = findViewById(R.id.rl_search_btn);
        recyclerView = findViewById(R.id.company_home_rv);
        adapter = new HotjobsActivityAdapter(R.layout.item_hotjob, null, this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        actionButton = findViewById(R.id.btn_tv);

        cityText = findViewById(R.id.tv_city);
        cityText.getPaint().setFakeBoldText(true);
        cityLayout = findViewById(R.id.rl_city);

        Intent intent = getIntent();
        // Read only here; any value other than 0, 1 or 2 makes loadData send no request, and the
        // list stays empty.
        category = intent.getIntExtra("key", 0);
    }

    @Override
    public void initData() {
        // initView has to run first, since it finds the three views wired here.
        touchListener = ((HotjobsBottomPull) presenter).createTouchListener();
        actionButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagenum", "" + pageSize);
        // pageIndex is not changed in this class; pageIndex 0 requests page "1".
        map.put("page", "" + (pageIndex + 1));
        if (category == 0) {
            ((HotjobsBottomPull) presenter).request(map, "api/v1/homepage/popular_joblist");
        } else if (category == 1) {
            ((HotjobsBottomPull) presenter).request(map, "api/v1/homepage/weekendbreaklist");
        } else if (category == 2) {
            ((HotjobsBottomPull) presenter).request(map, "api/v1/homepage/highsalary_joblist");
        }
    }

    // 解析返回的列表：刷新时替换数据，加载更多时追加，不足一页则结束加载更多
    public void showResult(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // The anonymous TypeToken subclass carries the full generic type
        // ArrayList<HotjobsActivityBean>, which fromJson needs to build the beans.
        ArrayList<HotjobsActivityBean> list = loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<HotjobsActivityBean>>() {
        }.getType());
        // A page of 4 rows with pageSize 10 ends load-more in either non-empty branch. A page of
        // 10 falls through to loadMoreComplete, so the next page can be requested.
        if (refreshing) {
            refreshing = false;
            adapter.addData(list);
            if (list.size() < pageSize) {
                adapter.loadMoreEnd();
                return;
            }
        } else if (list.size() == 0) {
            // An empty reply on the unflagged path clears the list instead of keeping old rows.
            adapter.setNewData(null);
            adapter.loadMoreEnd();
            return;
        } else {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
            if (list.size() < pageSize) {
                adapter.loadMoreEnd();
                return;
            }
        }
        adapter.loadMoreComplete();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search_btn:
                startActivity(new Intent(HotjobsActivity.this, SearchJobsActivity.class));
                break;
            case R.id.rl_city:
                Intent intent = new Intent(HotjobsActivity.this, SCityActivity.class);
                startActivityForResult(intent, 911);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code are 100; any other pair is
        // ignored.
        if (requestCode == 100 && resultCode == 100) {
            // Concatenating with "" gives each value's string form, and a null becomes "null". The
            // Text variants then drop the square brackets, e.g. a value printing as [11, 12]
            // becomes 11, 12.
            provinceCode = "" + MyApplication.instance.cityList;
            provinceCodeText = provinceCode.replace("[", "").replace("]", "");
            cityCode = "" + MyApplication.instance.positionList;
            cityCodeText = cityCode.replace("[", "").replace("]", "");
            areaCode = "" + MyApplication.instance.educationList;
            areaCodeText = areaCode.replace("[", "").replace("]", "");
            streetCode = "" + MyApplication.instance.industryList;
            // Reloads with the current pageIndex.
            loadData();
        }
    }

}
