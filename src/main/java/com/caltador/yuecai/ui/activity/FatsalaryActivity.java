/*
 * Shows a paged list of high-salary jobs with pull-to-refresh and load-more, plus a city label and
 * buttons for job search and city picking. newPresenter and buildModel supply the presenter and
 * model. initView builds the list and finds the header views, initData wires the clicks, and
 * loadData posts a page request through the presenter. handleResponse turns the JSON reply into
 * beans and either appends them or replaces the list. loadData also fills the city label from the
 * saved city choice whenever the label still shows its placeholder text.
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

import com.test.FatsalaryPresenter;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.HighSalaryCallback;
import com.test.SharedPrefsUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.FatsalaryActivityBean;
import com.caltador.yuecai.ui.adapter.FatsalaryActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class FatsalaryActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout searchLayout;
    public LinearLayout cityLayout;
    TextView actionText;
    public TextView cityText;
    public FatsalaryActivityAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public FatsalaryPresenter.PaddingTouchListener callback;
    /**
     * Used three ways: sent as "pagenum", passed to setPreLoadNumber, and used in handleResponse
     * as the full-page size, where a shorter page ends load-more.
     */
    public int pageSize = 10;

    /**
     * Filled in onActivityResult from the list fields with square brackets stripped, so a list
     * printing as "[a, b]" becomes "a, b".
     */
    String cityIdsText, cityNamesText, cityCodesText;
    public String cityIds, cityNames, cityCodes, cityTypes;
    /**
     * loadData replaces this with the list parsed from shared preferences, and its first entry
     * becomes the label text.
     */
    public ArrayList<String> selectedCities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_fatsalary;
    }

    @Override
    public BasePresenter createPresenter() {
        // This delegates to newPresenter, so a subclass can supply a different presenter by
        // overriding that protected method. initData and loadData cast the result back to
        // FatsalaryPresenter.
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected FatsalaryPresenter newPresenter() {
        return new FatsalaryPresenter(this);
    }

    /**
     * Paired with newPresenter, a subclass can supply a different model by overriding this.
     */
    protected HighSalaryCallback buildModel() {
        return new HighSalaryCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_home_ll));
        searchLayout = findViewById(R.id.rl_search_btn);

        recyclerView = findViewById(R.id.company_home_rv);
        adapter = new FatsalaryActivityAdapter(R.layout.item_hotjob, null, this);
        layoutManager = new LinearLayoutManager(this);
        adapter.setPreLoadNumber(pageSize);
        refreshLayout = findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        cityText = findViewById(R.id.tv_city);
        // Makes the label look bold through the paint's synthetic bold flag, without changing the
        // typeface.
        cityText.getPaint().setFakeBoldText(true);
        actionText = findViewById(R.id.btn_tv);
        cityLayout = findViewById(R.id.rl_city);

    }

    @Override
    public void initData() {
        searchLayout.setOnClickListener(this);
        // The presenter must already exist here, because this dereferences it to build the touch
        // listener that is kept in callback.
        callback = ((FatsalaryPresenter) presenter).createTouchListener();
        cityLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The saved cities are read only while the label still shows the placeholder.
        // onActivityResult sets the picked name before calling loadData, so that choice is not
        // overwritten.
        if (cityText.getText().toString().trim().equals("选择城市")) {
            String city = SharedPrefsUtil.getString(MyApplication.instance, "selected_cities", "cities");
            if (!city.equals("")) {
                // The stored preference is parsed as a JSON array of strings, and an empty string
                // skips parsing and keeps the current list.
                selectedCities = loader.fromJson(city, new TypeToken<ArrayList<String>>() {
                }.getType());
            }
            // Falls back to the application's current city name only when nothing was saved and
            // that name is non-empty.
            if (selectedCities.size() == 0 && MyApplication.cityName != null && !MyApplication.cityName.equals("")) {
                selectedCities.add(MyApplication.cityName);
            }
            // For example, a saved ["A","B"] sets the label to "A", and an empty list puts the
            // placeholder back.
            if (city != null && selectedCities.size() > 0) {
                cityText.setText(selectedCities.get(0));
            } else {
                cityText.setText("选择城市");
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pagenum", pageSize + "");
        // Evaluated left to right, so the integer sum is taken first: a pageIndex of 0 sends "1",
        // not "01".
        map.put("page", pageIndex + 1 + "");
        ((FatsalaryPresenter) presenter).request(map, "api/v1/homepage/highsalary_joblist");
    }

    public void handleResponse(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        ArrayList<FatsalaryActivityBean> beans = loader.fromJson(data.toString(), new TypeToken<ArrayList<FatsalaryActivityBean>>() {
        }.getType());
        // With the flag set, the page is appended and the flag is cleared. Otherwise the reply
        // replaces the whole list.
        if (refreshing) {
            refreshing = false;
            adapter.addData(beans);
            // With pageSize 10, a page of 7 beans ends load-more, while exactly 10 keeps it open
            // for the next page.
            if (beans.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            if (beans.size() == 0) {
                // setNewData shows a null list as an empty one.
                adapter.setNewData(null);
                adapter.loadMoreEnd();
            } else {
                adapter.setNewData(beans);
                adapter.notifyDataSetChanged();
                if (beans.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search_btn:
                startActivity(new Intent(this, SearchJobsActivity.class));
                break;
            case R.id.rl_city:
                Intent intent = new Intent(this, ChooseCityActivity.class);
                // 911 is the request code that the second branch of onActivityResult checks.
                intent.putExtra("isSelectCities", false);
                intent.putExtra("CityName", MyApplication.locatedCity);
                startActivityForResult(intent, 911);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each application list is turned into text with String.valueOf, which uses the list's
        // "[x, y]" form, and the brackets are then stripped before reloading.
        if (requestCode == 100 && resultCode == 100) {
            cityIds = String.valueOf(MyApplication.instance.cityList);
            cityIdsText = cityIds.replace("[", "").replace("]", "");
            cityNames = String.valueOf(MyApplication.instance.positionList);
            cityNamesText = cityNames.replace("[", "").replace("]", "");
            cityCodes = String.valueOf(MyApplication.instance.educationList);
            cityCodesText = cityCodes.replace("[", "").replace("]", "");
            cityTypes = String.valueOf(MyApplication.instance.industryList);
            loadData();
        } else if (requestCode == 911 && resultCode == RESULT_OK && data != null && data.getStringExtra("sName") != null) {
            cityText.setText(data.getStringExtra("sName"));
            loadData();
        }
    }

}
