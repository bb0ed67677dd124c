/*
 * Home-screen part-time job list, filtered by city, area and a time window, with search, city
 * picking and a release entry. refreshData runs only while the fragment is visible; on first
 * success it takes the city from MyApplication.cityName, looks up its code and loads areas, then
 * requests a page of the part-job list with city, time range, area and page. The time spinner
 * turns a choice into an epoch-seconds range through endOfDayPlusDays, and the area spinner sets
 * areaId from the parallel areaIds list; both restart at page one. Choosing a city (request 911)
 * replaces the city, clears the area and reloads areas.
 */
package com.caltador.yuecai.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.test.CityRepository;
import com.test.ToastUtil;
import com.test.LoadingDialog;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.PersonPresenter;
import com.test.PersonView;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.bean.PersonTreBean;
import com.caltador.yuecai.ui.activity.ChooseCityActivity;
import com.caltador.yuecai.ui.activity.PersonJobIntensionActivity;
import com.caltador.yuecai.ui.adapter.PersonThreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * APP主页兼职页面
 */
public class PersonFragmentThre extends BaseFragment implements View.OnClickListener {
    /**
     * 搜素框
     */
    private EditText searchEdit;
    /**
     * 搜索
     */
    private TextView searchButton;
    /**
     * 区域
     */
    public Spinner areaSpinner;
    /**
     * 时间
     */
    public Spinner timeSpinner;
    /**
     * 全部
     */
    public TextView cityText;

    /**
     * 全部 父控件
     */
    public LinearLayout cityLayout;
    /**
     * 发布
     */
    private TextView releaseText;

    public RecyclerView recyclerView;
    public PersonThreAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * 加载对话框
     */
    public LoadingDialog loadingDialog;
    public PersonPresenter.Callback pullCallback;


    /**
     * Used as pagenum in the list request and as the short-page threshold in onListLoaded.
     */
    public int pageSize = 10;

    /**
     * 区域名字
     */
    public List<String> areaNames = new ArrayList<>();
    private ArrayAdapter<String> timeAdapter;
    private String areaId;
    public ArrayAdapter areaAdapter;
    /**
     * Parallel to areaNames: the area spinner position indexes both lists, so they must stay the
     * same length and order.
     */
    public List<String> areaIds = new ArrayList<>();

    public String keyword = "";
    public String pendingKeyword = "";
    /**
     * 时间 城市信息
     */
    public String cityName;
    public String cityCode;
    /**
     * These strings double as the case labels in the time spinner listener, so changing the text
     * here means changing the switch as well.
     */
    public final String[] timeOptions = new String[]{"工作时间", "明天", "一周以内", "一个月内"};
    /**
     * 工作时间
     */
    public ArrayList<String> timeNames = new ArrayList<>();
    /**
     * 开始 结束
     */
    public String startTime = "";
    public String endTime = "";

    @Override
    public int getLayoutId() {
        return R.layout.p_fragmetn_thre;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected PersonPresenter newPresenter() {
        return new PersonPresenter(this);
    }

    protected PersonView newModel() {
        return new PersonView(this);
    }


    @Override
    public void initData() {
        // Reaches the activity through getParentFragment(), so this fragment must be nested inside
        // another fragment.
        loadingDialog = new LoadingDialog(getParentFragment().getActivity());
        loadingDialog.setNotice("数据加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);

        fixTitlePadding(rootView.findViewById(R.id.company_home_ll));
        recyclerView = rootView.findViewById(R.id.company_home_rv);
        adapter = new PersonThreAdapter(R.layout.item_part_time_p, null,this);
        layoutManager = new LinearLayoutManager(getContext());
        adapter.setPreLoadNumber(10);
        swipeRefresh = rootView.findViewById(R.id.company_home_srl);
        initSwipeRefresh(swipeRefresh);
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerView);
        adapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        searchEdit = rootView.findViewById(R.id.et_search);
        searchButton = rootView.findViewById(R.id.tv_search);

        areaSpinner = rootView.findViewById(R.id.spin_area);
        timeSpinner = rootView.findViewById(R.id.spin_sex);
        cityText = rootView.findViewById(R.id.tv_city);

        cityLayout = rootView.findViewById(R.id.rl_city);

        releaseText = rootView.findViewById(R.id.tv_release);


        // Copies the options into timeNames, the list that backs timeAdapter.
        for (int i = 0; i < timeOptions.length; i++) {
            timeNames.add(timeOptions[i]);
        }
        timeAdapter = new ArrayAdapter<>(getParentFragment().getActivity(), R.layout.tt_tt, timeNames);
        timeAdapter.setDropDownViewResource(R.layout.ll_ll2);
        timeSpinner.setAdapter(timeAdapter);
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                final String name = timeNames.get(position);


                //进行判断

                switch (name) {
                    case "工作时间":
                        startTime = "";
                        endTime = "";

                        break;
                    case "明天":
                        // nowSeconds is fixed when the fragment is constructed, so every range
                        // starts from that moment, not from when the choice is made.
                        startTime = String.valueOf(nowSeconds);
                        endTime = String.valueOf(endOfDayPlusDays(nowSeconds,1));

                        break;
                    case "一周以内":
                        startTime = String.valueOf(nowSeconds);
                        endTime = String.valueOf(endOfDayPlusDays(nowSeconds,7));
                        break;
                    case "一个月内":
                        startTime = String.valueOf(nowSeconds);
                        endTime = String.valueOf(endOfDayPlusDays(nowSeconds,30));

                        break;
                }
                // The first callback, from the spinner's initial selection, only sets the flag, so
                // no extra request is sent at startup; later choices reset to page 0 and reload.
                if (timeSpinnerInited == 0) {
                    //第一次 另作处理
                    timeSpinnerInited = 1;
                } else {
                    pageIndex = 0;
                    refreshData();

                }

                parent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        areaAdapter = new ArrayAdapter<>(getParentFragment().getActivity(), R.layout.tt_tt, areaNames);
        areaAdapter.setDropDownViewResource(R.layout.ll_ll2);
        areaSpinner.setAdapter(areaAdapter);
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String name = areaNames.get(position);
                // Takes the id at the same position as the chosen name from areaIds.
                areaId = areaIds.get(position);
                // There is no first-call guard here, so any selection of an area, including the
                // spinner's initial one, reloads from page one.
                pageIndex = 0;
                refreshData();



                parent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initView() {
        pullCallback = ((PersonPresenter) presenter).getCallback();

        searchButton.setOnClickListener(this);

        cityLayout.setOnClickListener(this);

        releaseText.setOnClickListener(this);

    }

    /**
     * Set to 1 once a city name and code are in place, so refreshData no longer overwrites
     * cityName from MyApplication.
     */
    int cityLoaded = 0;
    int initFlag = 0;
    int timeSpinnerInited = 0;

    @Override
    public void refreshData() {
        // Hidden pages send no request and show no dialog.
        if (!getUserVisibleHint()) {
            return;
        }
        if (cityLoaded == 0) {
            cityName = MyApplication.cityName;
            // cityCode stays "" when the name is not a key in the CityRepository map.
            cityCode = CityRepository.getInstance().getCityInfoMap().containsKey(cityName) ? String.valueOf(CityRepository.getInstance().getCityInfoMap().get(cityName).cityId) : "";
            // If either value is empty, cityLoaded stays 0 and the next refresh tries again; the
            // list request below is still sent with the current cityName.
            if (!cityName.equals("") && !cityCode.equals("")) {

                cityText.setText(cityName);

                loadAreas();
                //做标记
                cityLoaded = 1;
            }
        }
        HashMap<String, String> params = new HashMap<>();
        ((PersonPresenter) presenter).request(params, "api/v1/login/system_config");
        params.put("city_name",cityName);
        params.put("start_time",startTime);
        params.put("end_time",endTime);
        // areaId is null until an area is chosen and "" after a city change.
        params.put("area_id",areaId);
        // pageIndex 0 is sent as page "1".
        params.put("page",""+(pageIndex + 1));
        params.put("pagenum",""+pageSize);
        ((PersonPresenter) presenter).request(params,"api/v1/joblist/partjob_list");
        //加载中
        loadingDialog.show();

    }
    /**
     * A refresh replaces the list and an append adds to it. A page shorter than pageSize ends
     * load-more. An empty replacing page also shows "暂无数据" for 1000 ms.
     */
    public void onListLoaded(JSONObject result) {


        //有可能是 JSONArray
        JSONArray jSONArray = result.optJSONArray("data");
        // A missing or non-array "data" is treated as an empty page.
        if (jSONArray == null) {
            jSONArray = new JSONArray();
        }
        ArrayList<PersonTreBean> dataList = loader.fromJson(jSONArray.toString(), new TypeToken<ArrayList<PersonTreBean>>(){}.getType());
        if (refreshing) {
            refreshing = false;

            // With refreshing set, the new items are appended to the existing list.
            adapter.addData(dataList);
            // Example: 4 items against a pageSize of 10 ends load-more; 10 items keeps it open.
            if (dataList.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            if (dataList.size() == 0) {
                adapter.setNewData((List) null);
                adapter.loadMoreEnd();
                ToastUtil.showToastForDuration(MyApplication.instance,"暂无数据",1000);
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
        switch (v.getId()) {

            case R.id.tv_search:

                //全局搜素
                keyword = searchEdit.getText().toString();
                // A search restarts at the first page.
                pageIndex = 0;
                refreshData();


                break;
            case R.id.rl_city:
                Intent intent = new Intent(getActivity(), ChooseCityActivity.class);
                intent.putExtra("isSelectCities", false);
                //获取当前城市的名称
                intent.putExtra("CityName", MyApplication.locatedCity);

                // Request code 911 is matched in onActivityResult, which reads the "sName" and
                // "sCode" extras.
                startActivityForResult(intent, 911);
                break;

            case R.id.tv_release:
                Intent intentRe = new Intent(getActivity(), PersonJobIntensionActivity.class);
                // Unlike the company-side release, these extras are ints and no result is awaited.
                intentRe.putExtra("key",1);
                intentRe.putExtra("part",1);
                startActivity(intentRe);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset for every returned request, even ones this method then ignores.
        pageIndex = 0;
        if (requestCode == 911) {
            // A picker closed without a result returns here and leaves the city unchanged.
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            // 正常选择了返回值 城市名称 城市编码
            String chosenCityName = bundle.getString("sName");
            // getInt gives 0 when "sCode" is absent, so cityCode would become "0".
            int chosenCityCode = bundle.getInt("sCode");
            cityName = chosenCityName;
            cityCode = String.valueOf(chosenCityCode);

            cityText.setText(cityName);
            // The old area belongs to the previous city. Setting cityLoaded keeps refreshData from
            // replacing the chosen city with the located one.
            areaId = "";
            cityLoaded = 1;

            //执行请求
            if (areaSpinner.getSelectedItemPosition() == 0) {

                // Reloads here only when the area spinner is at position 0; with another area
                // selected, this branch sends no list request.
                refreshData();
            }

            // Requests the new city's areas after the list request.
            loadAreas();
        }
    }

    /**
     * Requests the area list for the current cityCode, sent as city_id.
     */
    public void loadAreas() {

        HashMap<String, String> params = new HashMap<>();
        params.put("city_id", cityCode);
        ((PersonPresenter) presenter).request(params, "api/v1/province/area");
    }

    /**
     * Epoch seconds read once, when the fragment object is created.
     */
    public long nowSeconds = System.currentTimeMillis() / 1000;

    /**
     * 返回 nowSeconds 当天末 + days 天的那天的时间戳
     * @param days 0=今天 1=明天 依此类推
     */
    public long endOfDayPlusDays(long nowSeconds, int days) {
        // Day boundaries fall on multiples of 86400 epoch seconds (UTC midnights). Example:
        // nowSeconds 100000, days 1: 100000 % 86400 is 13600, 86400 - 13600 = 72800, 100000 +
        // 72800 = 172800, plus 86400 is 259200, minus 1 gives 259199.
        return nowSeconds
                + (86400 - nowSeconds % 86400)  // 秒到今天末
                + days * 86400                  // + 偏移天数
                - 1;                            // 减1秒，得到”某天的23:59:59”
    }
}
