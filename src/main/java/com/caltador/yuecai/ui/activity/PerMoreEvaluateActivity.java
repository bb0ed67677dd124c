/*
 * Lists the evaluations of one company in a pull-to-refresh RecyclerView, split into a good tab
 * and a bad tab. The company id and name come from the starting intent, and loadData requests one
 * page for that company. showEvaluations reads the good and bad arrays from the response's data
 * object but renders only the one matching evaluateType. Switching tabs hides the list, resets
 * pageIndex to 0 and reloads; the list becomes visible again when a response is rendered.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.ToastUtil;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.PerMoreEvaluateOverscrollPresenter;
import com.test.EvaluatePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.EvaluateBean;
import com.caltador.yuecai.ui.adapter.PerMoreEvaluateAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class PerMoreEvaluateActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected PerMoreEvaluateOverscrollPresenter newPresenter() {
        return new PerMoreEvaluateOverscrollPresenter(this);
    }

    protected EvaluatePresenter newModel() {
        return new EvaluatePresenter(this);
    }

    public RecyclerView recyclerView;
    public PerMoreEvaluateAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public LinearLayout goodTab;
    public LinearLayout badTab;
    public LayoutInflater inflater;
    public TextView goodTabView;
    public TextView badTabView;
    public TextView titleView;
    public PerMoreEvaluateOverscrollPresenter.PerMoreEvaluateOverscrollListener listCallback;
    private ImageView backImage;
    /**
     * Matches the literal 10 given to setPreLoadNumber; showEvaluations treats a page shorter than
     * this as the last.
     */
    int pageSize = 10;
    String companyId;
    String companyName;
    /**
     * Only "0" (good) and "1" (bad) are assigned in this class, and the starting value puts the
     * good tab first.
     */
    public String evaluateType = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_evaluation;
    }

    @Override
    public void initView() {
        inflater = LayoutInflater.from(this);
        fixTitlePadding(findViewById(R.id.input_name_ll));
        backImage = (ImageView) findViewById(R.id.back);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_companyevaluation);
        adapter = new PerMoreEvaluateAdapter(R.layout.item_evaluate, null, PerMoreEvaluateActivity.this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.company_evaluation_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.setPreLoadNumber(10);
        adapter.openLoadAnimation(1);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        goodTab = (LinearLayout) findViewById(R.id.ll_one);
        badTab = (LinearLayout) findViewById(R.id.ll_two);
        goodTabView = (TextView) findViewById(R.id.tv_one);
        badTabView = (TextView) findViewById(R.id.tv_two);
        titleView = (TextView) findViewById(R.id.tv_login);
        try {
            // getStringExtra returns null for a missing extra instead of throwing, so a missing id
            // reaches loadData as null.
            Intent intent = getIntent();
            companyName = intent.getStringExtra("company_abbreviation_names");
            companyId = intent.getStringExtra("companyinformation_id");
            titleView.setText(companyName + "的评价");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        goodTab.setOnClickListener(this);
        badTab.setOnClickListener(this);
        backImage.setOnClickListener(this);
        listCallback = ((PerMoreEvaluateOverscrollPresenter) presenter).bindTouchListener();


    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("companyinformation_id", companyId);
        // Unlike the chat list, the page parameter is pageIndex itself, so the first request sends
        // page 0.
        params.put("page", "" + pageIndex);
        params.put("pagenum", "" + pageSize);
        ((PerMoreEvaluateOverscrollPresenter) presenter).request(params, "api/v1/evaluate/jobseeker_evaluatelist");     //企业评价
    }

    public void showEvaluations(JSONObject object) {
        recyclerView.setVisibility(View.VISIBLE);
        // Every response carries both arrays; the one not matching evaluateType is read but
        // ignored.
        JSONObject data = object.optJSONObject("data");
        JSONArray goodArray = data.optJSONArray("good");
        JSONArray badArray = data.optJSONArray("bad");
        if (evaluateType.equals("0")) {
            // Unlike the chat list, an empty first page still goes on to addData or setNewData
            // after the toast, so the list is updated with the empty result.
            if (goodArray.length() == 0 && pageIndex == 0) {
                ToastUtil.showToastForDuration(PerMoreEvaluateActivity.this, "暂无评价", 1500);
            }
            // Same paging rules as the chat list. A load-more page is appended and clears
            // refreshing, a page shorter than 10 ends load-more, and a full page calls
            // loadMoreComplete.
            ArrayList<EvaluateBean> goodList = loader.fromJson(goodArray.toString(), new TypeToken<ArrayList<EvaluateBean>>() {
            }.getType());
            if (refreshing) {
                refreshing = false;
                adapter.addData(goodList);
                if (goodList.size() < pageSize) {
                    adapter.loadMoreEnd();
                    return;
                }
            } else {
                // An empty result on a later page clears the list instead of keeping the earlier
                // rows.
                if (goodList.size() == 0) {
                    adapter.setNewData((List) null);
                    adapter.loadMoreEnd();
                    return;
                }
                adapter.setNewData(goodList);

                adapter.notifyDataSetChanged();
                if (goodList.size() < pageSize) {
                    adapter.loadMoreEnd();
                    return;
                }
            }
            adapter.loadMoreComplete();

        }
        // The bad tab repeats the good-tab handling on the bad array; since evaluateType holds a
        // single value, at most one of the two blocks runs per response.
        if (evaluateType.equals("1")) {
            if (badArray.length() == 0 && pageIndex == 0) {
                ToastUtil.showToastForDuration(PerMoreEvaluateActivity.this, "暂无评价", 1500);
            }
            ArrayList<EvaluateBean> badList = loader.fromJson(badArray.toString(), new TypeToken<ArrayList<EvaluateBean>>() {
            }.getType());
            if (refreshing) {
                refreshing = false;
                adapter.addData(badList);
                if (badList.size() < pageSize) {
                    adapter.loadMoreEnd();
                    return;
                }
            } else {
                if (badList.size() == 0) {
                    adapter.setNewData((List) null);
                    adapter.loadMoreEnd();
                    return;
                }
                adapter.setNewData(badList);

                adapter.notifyDataSetChanged();
                if (badList.size() < pageSize) {
                    adapter.loadMoreEnd();
                    return;
                }
            }
            adapter.loadMoreComplete();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                // The list stays hidden until showEvaluations renders the new tab's data, so the
                // old tab's rows are not seen during the reload. The chosen tab gets the open
                // background and white text, and the other loses its background.
                recyclerView.setVisibility(View.INVISIBLE);
                evaluateType = "0";
                goodTab.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                badTab.setBackgroundResource(0);
                goodTabView.setTextColor(getResources().getColor(R.color.colorWhite));
                badTabView.setTextColor(getResources().getColor(R.color.color_2B2B2B));
                // Going back to the first page also lets an empty result show the 暂无评价 toast,
                // which fires only when pageIndex is 0.
                pageIndex = 0;
                loadData();     //加载数据
                break;
            case R.id.ll_two:
                recyclerView.setVisibility(View.INVISIBLE);
                evaluateType = "1";
                badTab.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                goodTab.setBackgroundResource(0);
                badTabView.setTextColor(getResources().getColor(R.color.colorWhite));
                goodTabView.setTextColor(getResources().getColor(R.color.color_2B2B2B));
                pageIndex = 0;
                loadData();
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }

}
