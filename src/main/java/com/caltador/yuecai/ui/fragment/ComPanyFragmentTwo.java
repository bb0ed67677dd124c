/*
 * Builds a company home page with three auto-scrolling banners and a two-tab paged list of
 * employment stars or industry bulls. initData sets up the list with pull-to-refresh and load-more
 * and asks the HomePresenter model to build the header; initView then attaches click handlers to
 * header images, banners and tabs, which need those fields already non-null. refreshData requests
 * the three banners and then the current tab's page, and the two load callbacks share the same
 * paging rules. Tab clicks change tabType, reset pageIndex and reload only the list.
 */
package com.caltador.yuecai.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.immortalviewpager.AutoScrollViewPager;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ComPanyTwoPresenter;
import com.test.HomePresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.bean.CompanyFragmentTwoBean;
import com.caltador.yuecai.ui.activity.HotjobsActivity;
import com.caltador.yuecai.ui.activity.ItEnterpriseActivity;
import com.caltador.yuecai.ui.adapter.CompanyFragmentTwoAdapter;
import com.caltador.yuecai.ui.adapter.ImmorVpAdapterMainFg;
import com.caltador.yuecai.ui.adapter.ImmorVpAdapterMainFg2;
import com.caltador.yuecai.ui.adapter.ImmorVpAdapterMainFg3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class ComPanyFragmentTwo extends BaseFragment implements View.OnClickListener {

    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * Holds the most recently parsed page; each load callback replaces it.
     */
    ArrayList<CompanyFragmentTwoBean> items;

    public CompanyFragmentTwoAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public ComPanyTwoPresenter.ComPanyTwoTouchListener listener;

    public TextView tabOneText;
    public TextView tabTwoText;
    public LinearLayout tabOneLayout;
    public LinearLayout tabTwoLayout;
    public ImmorVpAdapterMainFg topBannerAdapter;
    public ImmorVpAdapterMainFg2 middleBannerAdapter;
    public ImmorVpAdapterMainFg3 bottomBannerAdapter;
    public AutoScrollViewPager topBanner;
    public AutoScrollViewPager middleBanner;
    public AutoScrollViewPager bottomBanner;

    /**
     * Sent as pagenum and used as the short-page threshold that ends load-more.
     */
    int pageSize = 10;
    public ImageView ivWeekends;
    public ImageView ivFatSalary;
    public ImageView ivIt;
    public ImageView ivOne;
    public ImageView ivGaoxin;
    public ImageView ivKuaguo;
    public ImageView ivNeizi;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ComPanyTwoPresenter newPresenter() {
        return new ComPanyTwoPresenter(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * The model is a HomePresenter; initData casts it back to build the header.
     */
    protected HomePresenter newModel() {
        return new HomePresenter(this);

    }

    @Override
    public void initData() {
        fixTitlePadding(rootView.findViewById(R.id.company_name_ll));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.id_recycler_view);
        // The adapter starts empty; rows come from the two load callbacks.
        adapter = new CompanyFragmentTwoAdapter(R.layout.item_employment_star, null,this);
        adapter.setPreLoadNumber(10);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_fragment_two);
        //下拉刷新
        initSwipeRefresh(refreshLayout);
        //加载更多
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        ((HomePresenter) model).initHeaderView();
    }

    @Override
    public void initView() {
        // The header images, banners and tab layouts are never assigned in this class, so they
        // must be set before this runs.
        listener = ((ComPanyTwoPresenter) presenter).attachTouchListener();
        ivOne.setOnClickListener(this);
        ivWeekends.setOnClickListener(this);
        ivFatSalary.setOnClickListener(this);
        ivIt.setOnClickListener(this);
        ivNeizi.setOnClickListener(this);
        ivKuaguo.setOnClickListener(this);
        ivGaoxin.setOnClickListener(this);
        topBanner.setOnClickListener(this);
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
    }


    @Override
    public void refreshData() {
        // The three banner requests differ only in position 0, 1 and 2, all with type "0".
        HashMap<String, String> rotationImageMap = new HashMap<>();
        rotationImageMap.put("type", "0");
        rotationImageMap.put("position", "0");
        ((ComPanyTwoPresenter) presenter).request(rotationImageMap, "api/v1/rotationchart/rotationcharts");

        HashMap<String, String> rotationImageMap2 = new HashMap<>();
        rotationImageMap2.put("type", "0");
        rotationImageMap2.put("position", "1");
        ((ComPanyTwoPresenter) presenter).request(rotationImageMap2, "api/v1/rotationchart/rotationcharts");

        HashMap<String, String> rotationImageMap3 = new HashMap<>();
        rotationImageMap3.put("type", "0");
        rotationImageMap3.put("position", "2");
        ((ComPanyTwoPresenter) presenter).request(rotationImageMap3, "api/v1/rotationchart/rotationcharts");

        // The list page follows the banner requests, using whichever tab is active.
        loadPageData();
    }

    /**
     * "0" selects the employment star list; any other value selects industry bull.
     */
    String tabType = "0";
    public void loadPageData() {
        if (tabType.equals("0") || tabType == "0") {
            HashMap<String, String> map = new HashMap<>();
            // Unlike ComPanyFragmentOne, page is sent as pageIndex unchanged, so the first page
            // goes out as "0".
            map.put("page", "" + pageIndex);
            map.put("pagenum", "" + pageSize);
            ((ComPanyTwoPresenter) presenter).request(map, "api/v1/homepage/employmentstar");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("page", "" + pageIndex);
            map.put("pagenum", "" + pageSize);
            ((ComPanyTwoPresenter) presenter).request(map, "api/v1/homepage/industrybull");
        }
    }


    //就业之星返回值
    public void onEmploymentStarLoaded(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // A missing data array becomes an empty one, so parsing yields an empty list and paging
        // ends instead of failing.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        // On the first page the list is cleared before parsing, so the refresh branch below
        // appends to an empty list.
        if (pageIndex==0){
            adapter.setNewData((List) null);
        }
        items = loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CompanyFragmentTwoBean>>() {
        }.getType());
        // Refresh path appends; e.g. 4 items with pageSize 10 calls loadMoreEnd and stops paging.
        if (refreshing) {
            refreshing = false;//下拉刷新结束
            adapter.addData(items);
            if (items.size() < pageSize) {
                adapter.loadMoreEnd();
                return;
            }
        } else {
            if (items.size() == 0) {
                adapter.setNewData((List) null);
                adapter.loadMoreEnd();
                return;
            } else {
                // A non-empty page replaces the adapter list; 10 items falls through to
                // loadMoreComplete, which allows the next page to load.
                adapter.setNewData(items);
                adapter.notifyDataSetChanged();
            }
            if (items.size() < pageSize) {
                adapter.loadMoreEnd();
                return;
            }
        }
        adapter.loadMoreComplete();
    }

    /**
     * Same paging rules as onEmploymentStarLoaded, applied to the industry bull list.
     */
    public void onIndustryBullLoaded(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        if (pageIndex==0){
            adapter.setNewData((List) null);
        }
        items = loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CompanyFragmentTwoBean>>() {
        }.getType());

        if (refreshing) {
            refreshing = false;//下拉刷新结束
            adapter.addData(items);
            if (items.size() < pageSize) {
                adapter.loadMoreEnd();
                return;
            }
        } else {
            if (items.size() == 0) {
                adapter.setNewData((List) null);
                adapter.loadMoreEnd();
                return;
            } else {
                adapter.setNewData(items);
                adapter.notifyDataSetChanged();
            }
            if (items.size() < pageSize) {
                adapter.loadMoreEnd();
                return;
            }
        }
        adapter.loadMoreComplete();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_one:
                // Switching tabs restyles both buttons, resets pageIndex and reloads only the
                // list; the banners are left as they are.
                tabType = "0";
                tabOneLayout.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                tabTwoLayout.setBackgroundResource(0);
                tabOneText.setTextColor(getResources().getColor(R.color.colorWhite));
                tabTwoText.setTextColor(getResources().getColor(R.color.color_2B2B2B));
                pageIndex = 0;
                loadPageData();
                break;
            case R.id.ll_two:
                tabType = "1";
                tabTwoLayout.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                tabOneLayout.setBackgroundResource(0);
                tabTwoText.setTextColor(getResources().getColor(R.color.colorWhite));
                tabOneText.setTextColor(getResources().getColor(R.color.color_2B2B2B));
                pageIndex = 0;
                loadPageData();
                break;
            case R.id.iv_one:
                // Intents use the application instance as context; key 0 to 2 goes to
                // HotjobsActivity, 3 to 6 to ItEnterpriseActivity.
                Intent intent = new Intent(MyApplication.instance, HotjobsActivity.class);
                intent.putExtra("key", 0);
                startActivity(intent);
                break;
            case R.id.iv_weekends:
                Intent intent1 = new Intent(MyApplication.instance, HotjobsActivity.class);
                intent1.putExtra("key", 1);
                startActivity(intent1);
                break;
            case R.id.iv_fat_salary:
                Intent intent2 = new Intent(MyApplication.instance, HotjobsActivity.class);
                intent2.putExtra("key", 2);
                startActivity(intent2);

                break;
            case R.id.it_iv:
                Intent intent3 = new Intent(MyApplication.instance, ItEnterpriseActivity.class);
                intent3.putExtra("key", 3);
                startActivity(intent3);
                break;
            case R.id.neizi_iv:
                Intent intent4 = new Intent(MyApplication.instance, ItEnterpriseActivity.class);
                intent4.putExtra("key", 4);
                startActivity(intent4);
                break;
            case R.id.kuaguo_iv:
                Intent intent5 = new Intent(MyApplication.instance, ItEnterpriseActivity.class);
                intent5.putExtra("key", 5);
                startActivity(intent5);
                break;
            case R.id.gaoxin_iv:
                Intent intent6 = new Intent(MyApplication.instance, ItEnterpriseActivity.class);
                intent6.putExtra("key", 6);
                startActivity(intent6);
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.c_fragmetn_two;
    }


}
