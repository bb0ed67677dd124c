/*
 * Shows the evaluations for one user in a list with two tabs, good ones under tab "0" and bad ones
 * under tab "1", with swipe refresh and paged load-more. initView reads the user id and title from
 * the launching intent and connects the RecyclerView to a CompanyEvaluationAdapter that starts
 * empty. loadData posts u_id, page and pagenum through the presenter. onEvaluateResult receives a
 * reply that holds both arrays and uses the one named by currentTab, appending it for a load-more
 * or replacing the list otherwise. A tab click sets pageIndex to 0, hides the list and calls
 * loadData again.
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

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.CompanyEvaluationPresenter;
import com.test.CompanyEvaluationPresenter2;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.EvaluateBean;
import com.caltador.yuecai.ui.adapter.CompanyEvaluationAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/*企业——人才评价*/

public class CompanyEvaluationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Swipe-to-refresh container; initView passes it to initSwipeRefresh once it has been found.
     */
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout tabOneLayout;
    public TextView tabOneText;
    public LinearLayout tabTwoLayout;
    public TextView tabTwoText;

    public TextView titleText;

    private ImageView backButton;
    /*评价列表适配器*/
    public CompanyEvaluationAdapter adapter;
    /**
     * Obtained from the presenter in initData; nothing else in this class reads it.
     */
    public CompanyEvaluationPresenter.PullTouchListener requestCallback;
    /*布局管理器*/
    public LinearLayoutManager layoutManager;

    public LayoutInflater inflater;

    /**
     * This value is sent as "pagenum", passed to adapter.setPreLoadNumber and compared with each page's size. A
     * page shorter than this counts as the last one.
     */
    int pageSize = 10;

    /**
     * Read from the u_id extra in initView and sent unchanged as u_id with every page request, for
     * both tabs.
     */
    String userId;

    /**
     * Taken from the title_name extra; it is used only to build the title text.
     */
    String titleName;

    /*当前界面*/
    public String currentTab = "0";

    /**
     * Delegates to the protected newPresenter, so a subclass can supply another presenter by
     * overriding it. initData and loadData cast the result back to CompanyEvaluationPresenter and
     * depend on that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Returns the CompanyEvaluationPresenter2 from newModel as this activity's model.
     */
    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected CompanyEvaluationPresenter newPresenter() {
        return new CompanyEvaluationPresenter(this);
    }

    protected CompanyEvaluationPresenter2 newModel() {
        return new CompanyEvaluationPresenter2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_evaluation;
    }

    /**
     * Builds the views before any request goes out. The adapter starts with null data, and rows
     * arrive only through onEvaluateResult.
     */
    @Override
    public void initView() {
        inflater = LayoutInflater.from(this);
        View titleBgView = findViewById(R.id.input_name_ll);
        fixTitlePadding(titleBgView);
        backButton = (ImageView) findViewById(R.id.back);

        adapter = new CompanyEvaluationAdapter(R.layout.item_evaluate, null, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_companyevaluation);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.company_evaluation_srl);
        initSwipeRefresh(refreshLayout);
        // The load-more listener triggers further pages. setPreLoadNumber receives pageSize, the
        // same count onEvaluateResult uses to detect the last page.
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.setPreLoadNumber(pageSize);
        adapter.openLoadAnimation(1);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        tabOneLayout = (LinearLayout) findViewById(R.id.ll_one);
        tabTwoLayout = (LinearLayout) findViewById(R.id.ll_two);
        tabOneText = (TextView) findViewById(R.id.tv_one);
        tabTwoText = (TextView) findViewById(R.id.tv_two);

        titleText = (TextView) findViewById(R.id.tv_login);
        // Reading the extras is wrapped in try/catch, so a failure only prints a stack trace and
        // leaves userId and titleName unset.
        try {
            Intent intent = getIntent();
            userId = intent.getStringExtra("u_id");
            titleName = intent.getStringExtra("title_name");
            titleText.setText(titleName + "的评价");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The cast holds because createPresenter returns a CompanyEvaluationPresenter.
        requestCallback = ((CompanyEvaluationPresenter) presenter).attachTouchListener();
    }

    @Override
    public void loadData() {
        // pageIndex is inherited. The tab clicks set it to 0 before calling here, so a tab switch
        // always asks for the first page. With pageIndex 0 the request sends page=0 and
        // pagenum=10. No tab is sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("u_id", userId);
        params.put("page", pageIndex + "");
        params.put("pagenum", pageSize + "");

        ((CompanyEvaluationPresenter) presenter).request(params, "api/v1/evaluate/recruiterevaluatelist");
    }

    /*评价回调*/
    public void onEvaluateResult(JSONObject data) {
        // Shows the list again after a tab click hid it, before either tab branch runs.
        recyclerView.setVisibility(View.VISIBLE);
        // Both arrays are read from the data object on every reply, and only the one for
        // currentTab is used.
        JSONObject dataObject = data.optJSONObject("data");
        JSONArray goodEvaluateMan = dataObject.optJSONArray("good");
        JSONArray badEvaluateMan = dataObject.optJSONArray("bad");

        // Tab "0" uses the good array. The toast fires only for an empty first page, so an empty
        // later page ends loading without a message.
        if (currentTab.equals("0")) {
            if (goodEvaluateMan.length() == 0 && pageIndex == 0) {
                ToastUtil.showToastForDuration(this, "暂无评价", 1500);
            }

            // Parsed through loader into EvaluateBean items with a TypeToken, because a generic
            // ArrayList type cannot be passed as a plain class.
            ArrayList<EvaluateBean> list = loader.fromJson(goodEvaluateMan.toString(), new TypeToken<ArrayList<EvaluateBean>>() {
            }.getType());

            // A load-more response goes to adapter.addData and returns, so it skips the replace path
            // below. refreshing is cleared first, so a later first page replaces the list.
            if (refreshing) {
                refreshing = false;
                adapter.addData(list);
                // With pageSize 10, a page of 7 items is the last one and goes to adapter.loadMoreEnd. A
                // page of exactly 10 goes to adapter.loadMoreComplete.
                if (list.size() < pageSize) {
                    //如果已经加载到最后一页，则没有更多数据
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                return;
            }

            // This is the replace path, taken whenever refreshing is false. An empty reply clears
            // the adapter and shuts off load-more. A reply of 10 items leaves load-more open, and
            // a reply of 3 items ends it.
            if (list.size() == 0) {
                //已经加载到最后一页了，未加载到任何数据
                adapter.setNewData(null);
                adapter.loadMoreEnd();
            } else {
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();

                if (list.size() < pageSize) {
                    //已经加载到最后一页了，返回的数据没有pagSize数量多，没有下一页
                    adapter.loadMoreEnd();
                } else {
                    //返回数据数量等于pagSize,还有下一页
                    adapter.loadMoreComplete();
                }
            }
        }

        // Mirrors the tab "0" branch for the bad array. It is a separate if rather than else-if,
        // but currentTab holds one value, so at most one branch matches.
        if (currentTab.equals("1")) {
            if (badEvaluateMan.length() == 0 && pageIndex == 0) {
                ToastUtil.showToastForDuration(this, "暂无评价", 1500);
            }
            ArrayList<EvaluateBean> list = loader.fromJson(badEvaluateMan.toString(), new TypeToken<ArrayList<EvaluateBean>>() {
            }.getType());

            // Same append-then-return handling for a load-more reply on this tab.
            if (refreshing) {
                refreshing = false;
                adapter.addData(list);
                if (list.size() < pageSize) {
                    //如果已经加载到最后一页，则没有更多数据
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                return;
            }

            if (list.size() == 0) {
                //已经加载到最后一页了，未加载到任何数据
                adapter.setNewData(null);
                adapter.loadMoreEnd();
            } else {
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();

                if (list.size() < pageSize) {
                    //已经加载到最后一页了，返回的数据没有pagSize数量多，没有下一页
                    adapter.loadMoreEnd();
                } else {
                    //返回数据数量等于pagSize,还有下一页
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    /**
     * Back finishes the activity. Either tab click restyles both tabs: the selected one gets the
     * open background and white text, and the other loses its background. The click then reloads
     * the first page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_one:
                // Hides the previous tab's rows until the new tab's reply shows the list again.
                recyclerView.setVisibility(View.INVISIBLE);
                currentTab = "0";
                tabOneLayout.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                tabTwoLayout.setBackgroundResource(0);
                tabOneText.setTextColor(getResources().getColor(R.color.colorWhite));
                tabTwoText.setTextColor(getResources().getColor(R.color.color_2B2B2B));

                // Set before loadData so the request asks for page 0 and an empty reply shows the
                // toast.
                pageIndex = 0;
                loadData();
                break;
            case R.id.ll_two:
                // Same steps as tab one, with currentTab "1" selecting the bad array in the reply.
                recyclerView.setVisibility(View.INVISIBLE);
                currentTab = "1";
                tabTwoLayout.setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
                tabOneLayout.setBackgroundResource(0);
                tabTwoText.setTextColor(getResources().getColor(R.color.colorWhite));
                tabOneText.setTextColor(getResources().getColor(R.color.color_2B2B2B));

                pageIndex = 0;
                loadData();
                break;
        }
    }
}
