/*
 * Lists weekend-break jobs page by page in a RecyclerView with pull-to-refresh and load-more,
 * under a city label in the title bar. loadData restores the city while the label still shows its
 * placeholder text, then requests page pageIndex + 1 with pageSize items. handleJobList turns the
 * returned JSON into beans, either appends them or replaces the adapter data, and tells the
 * adapter whether more pages exist. Coming back from ChooseCityActivity with a city, or from
 * another screen with request and result code 100, calls loadData again.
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

import com.test.WeekendsCallback;
import com.test.SharedPrefsUtil;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.WeekendsPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.WeekendsBean;
import com.caltador.yuecai.ui.adapter.WeekendsActivityAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class WeekendsActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public WeekendsActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;

    public LinearLayout cityLayout;
    public TextView cityText;
    public String citiesRaw;
    public String industriesRaw;
    public String salaryRaw;
    public String experience;
    RelativeLayout searchBar;
    public ArrayList<String> cityNames = new ArrayList<>();
    public ArrayList<String> selectedCityNames = new ArrayList<>();
    TextView confirmButton;
    public int cityIndex = -1;
    public int industryIndex = -1;
    /**
     * Used as the request's pagenum, as the adapter's preload threshold, and as the last-page test
     * in handleJobList.
     */
    public int pageSize = 10;
    public WeekendsPresenter.PullTouchListener callback;
    String cities;
    String industries;
    String salary;
    public ArrayList<String> selectedCities = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected WeekendsPresenter newPresenter() {
        return new WeekendsPresenter(this);
    }

    protected WeekendsCallback buildModel() {
        return new WeekendsCallback(this);
    }


    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_home_ll));
        searchBar = findViewById(R.id.rl_search_btn);
        recyclerView = findViewById(R.id.company_home_rv);
        // Starts empty; handleJobList supplies the data.
        adapter = new WeekendsActivityAdapter(R.layout.item_hotjob, null, this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        // Load-more events reach LoadMoreListener, and setPreLoadNumber(pageSize) above asks for
        // them pageSize items before the end of the list.
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        cityText = findViewById(R.id.tv_city);
        cityText.getPaint().setFakeBoldText(true);

        confirmButton = findViewById(R.id.btn_tv);
        cityLayout = findViewById(R.id.rl_city);

    }

    @Override
    public void initData() {

        // Keeps the touch listener returned by the presenter.
        callback = ((WeekendsPresenter) presenter).attachTouchListener();

        confirmButton.setOnClickListener(this);
        searchBar.setOnClickListener(this);
        cityLayout.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        // The saved city list is only applied while the label shows the placeholder, so a city
        // picked in onActivityResult is not overwritten when the list reloads.
        if (cityText.getText().toString().trim().equals("选择城市")) {
            // Saved cities are stored in preferences as a JSON array of strings. An empty stored
            // value skips parsing, and an empty resulting list falls back to
            // MyApplication.cityName when that is set.
            String savedCities = SharedPrefsUtil.getString(MyApplication.instance, "selected_cities", "cities");
            if (!savedCities.equals("")) {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                selectedCities = loader.fromJson(savedCities, type);

            }
            if (selectedCities.size() == 0) {
                if (MyApplication.cityName != null && !MyApplication.cityName.equals("")) {
                    selectedCities.add(MyApplication.cityName);
                }
            }
            // The label shows the first known city, or keeps the placeholder when there is none.
            if (savedCities == null || selectedCities.size() <= 0) {
                cityText.setText("选择城市");
            } else {
                cityText.setText(selectedCities.get(0));
            }
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("pagenum", pageSize + "");
        // pageIndex counts from zero while the server's page counts from one, so pageIndex 0 asks
        // for page 1 with 10 items.
        data.put("page", (pageIndex + 1) + "");
        ((WeekendsPresenter) presenter).request(data, "api/v1/homepage/weekendbreaklist");
    }

    /**
     * When refreshing is set, the flag is cleared and the page is appended; otherwise the list is
     * replaced, and an empty page clears it and ends loading. In both branches fewer than pageSize
     * items marks the last page: with pageSize 10, 7 items calls loadMoreEnd, while 10 items calls
     * loadMoreComplete so another page can load.
     */
    public void handleJobList(JSONObject json) {
        JSONArray jsonArray = json.optJSONArray("data");
        Type type = new TypeToken<ArrayList<WeekendsBean>>() {
        }.getType();
        ArrayList<WeekendsBean> datalist = loader.fromJson(jsonArray.toString(), type);
        if (refreshing) {
            refreshing = false;
            adapter.addData(datalist);
            if (datalist.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            if (datalist.size() == 0) {
                adapter.setNewData((List) null);
                adapter.loadMoreEnd();
                return;
            }
            adapter.setNewData(datalist);
            adapter.notifyDataSetChanged();
            if (datalist.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weekends;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case 100:
                        // String.valueOf on a list gives text such as [a, b]; removing the
                        // brackets leaves "a, b". The value stored in experience keeps its
                        // brackets.
                        citiesRaw = String.valueOf(MyApplication.instance.cityList);
                        cities = citiesRaw.replace("[", "").replace("]", "");

                        industriesRaw = String.valueOf(MyApplication.instance.positionList);
                        industries = industriesRaw.replace("[", "").replace("]", "");

                        salaryRaw = String.valueOf(MyApplication.instance.educationList);
                        salary = salaryRaw.replace("[", "").replace("]", "");

                        experience = String.valueOf(MyApplication.instance.industryList);

                        loadData();
                        break;
                }
                break;
            case 911:
                // The chooser's sName replaces the label before loadData runs, and because the
                // label is no longer the placeholder the saved city list is not reapplied.
                if (resultCode == RESULT_OK && data != null && data.getStringExtra("sName") != null) {
                    cityText.setText(data.getStringExtra("sName"));
                    loadData();
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search_btn:
                startActivity(new Intent(this, SearchJobsActivity.class));
                break;
            case R.id.rl_city:
                // Opens the chooser with isSelectCities false and the located city, and reads its
                // answer under request code 911.
                Intent intent = new Intent(this, ChooseCityActivity.class);
                intent.putExtra("isSelectCities",false);
                intent.putExtra("CityName", MyApplication.locatedCity);
                startActivityForResult(intent, 911);

                break;
            default:
                break;

        }
    }
}
