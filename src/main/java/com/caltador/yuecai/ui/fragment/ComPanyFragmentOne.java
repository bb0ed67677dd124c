/*
 * Shows a paged list of candidates that can be filtered by city, by a searched job keyword or by a
 * job selection screen. initData binds the views, wires pull-to-refresh and load-more on the
 * adapter, and runs a GPS and location permission check; initView then attaches click handlers and
 * so needs the views initData binds. Clicks open picker activities with distinct request codes,
 * and onActivityResult stores what comes back in fields, resets paging and calls refreshData.
 * refreshData turns those fields plus shared lists on MyApplication.instance into a request map
 * for the presenter, and onEliteListLoaded turns the JSON response into adapter pages.
 */
package com.caltador.yuecai.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.ComPanyOnePresenter;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.EliteListPresenter;
import com.test.LocationHelper;
import com.test.UsualDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.bean.ComPanyHomeBean;
import com.caltador.yuecai.ui.activity.CompanySearchActivity;
import com.caltador.yuecai.ui.adapter.ComPanyHomeAdapter;
import com.caltador.yuecai.ui.inputactivity.CompanyJobSelectionActivity;
import com.caltador.yuecai.ui.inputactivity.SCityActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class ComPanyFragmentOne extends BaseFragment implements View.OnClickListener {

    public String cityName;
    public String cityId;
    String jobName;
    String jobId;
    /**
     * Set to 1 once a city comes back from the city picker; while it stays 0, checkGpsEnabled runs
     * its GPS and permission check.
     */
    public int cityChosen;
    /**
     * Selection string returned by the job selection screen; null, empty or the literal text
     * "null" all mean no selection, in which case refreshData filters by the searched jobName
     * instead of selectedJobName.
     */
    public String jobSelection;
    String selectedJobName;
    String jobWantedTypeIds;
    String postTypeIds;
    String workTypeIds;
    String rawJobWantedTypes;
    String rawPostTypes;
    String rawWorkTypes;
    String rawSalary;
    public ArrayList<String> jobNames = new ArrayList<String>();
    public ArrayList<String> cityNames = new ArrayList<String>();
    public int startIndex = -1;
    public int endIndex = -1;
    /**
     * Sent as pagenum, and also the threshold in onEliteListLoaded: any page shorter than this
     * marks the end of the list.
     */
    public int pageSize = 10;
    List<String> stringList = new ArrayList<String>();
    public ArrayList<String> tempList = new ArrayList<String>();
    public String keyword = "";
    public ArrayList<String> selectedIds = new ArrayList<String>();

    public ComPanyHomeAdapter adapter;
    public ComPanyOnePresenter.ComPanyOneTouchListener adapterCallback;
    public RecyclerView recyclerView;
    public TextView cityText;
    TextView jobSelectText;
    TextView searchText;
    public LinearLayout cityLayout;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;

    ImageView cleanSearchIcon;

    RelativeLayout searchBtnLayout;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * refreshData and initView cast presenter to ComPanyOnePresenter, so an override of this
     * factory must still return that type or a subclass.
     */
    protected ComPanyOnePresenter newPresenter() {
        return new ComPanyOnePresenter(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected EliteListPresenter newModel() {
        return new EliteListPresenter(this);
    }

    @Override
    public void initData() {
        cleanSearchIcon = (ImageView)rootView.findViewById(R.id.iv_clean_search_word);
        searchText = (TextView) rootView.findViewById(R.id.et_search);
        searchBtnLayout = (RelativeLayout)rootView.findViewById(R.id.rl_search_btn);
        fixTitlePadding(rootView.findViewById(R.id.company_home_ll));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.company_home_rv);
        // The adapter starts with no data; rows only arrive through onEliteListLoaded.
        adapter = new ComPanyHomeAdapter(R.layout.item_company_home, null,this);
        layoutManager = new LinearLayoutManager(getContext());
        adapter.setPreLoadNumber(10);
        //下拉刷新
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        //加载更多
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.openLoadAnimation(1);
        //设置适配器
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //职位选择按钮
        jobSelectText = (TextView) rootView.findViewById(R.id.btn_tv);
        //城市选择按钮
        cityLayout = (LinearLayout) rootView.findViewById(R.id.rl_city);
        cityText = (TextView) rootView.findViewById(R.id.tv_city);
        cityText.getPaint().setFakeBoldText(true);

                //判断手机是否开启GPS
        checkGpsEnabled();
    }

    //初始化事件
    @Override
    public void initView() {
        // Dereferences views bound in initData, so initData must have run first.
        adapterCallback = ((ComPanyOnePresenter)presenter).attachTouchListener();
        jobSelectText.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        searchBtnLayout.setOnClickListener(this);
        cleanSearchIcon.setOnClickListener(this);
    }

    //请求器
    @Override
    public void refreshData() {
        Log.d("经纬度信息--------------", MyApplication.longitude + "-" + MyApplication.latitude);
        HashMap map = new HashMap();
        // Pages are sent one-based: pageIndex 0 sends page "1" with pagenum "10".
        map.put("pagenum", "" + pageSize);
        map.put("page", "" + (pageIndex + 1));
        Log.i("city_name", cityName + " ");
        Log.i("job_name", jobName + " " + selectedJobName);
        // A real jobSelection takes priority over the keyword; for jobSelection "null" the keyword
        // jobName is sent, which may itself be null.
        if (jobSelection == null || jobSelection.equals("") || jobSelection.equals("null")) {
            map.put("job_name", jobName);
        } else {
            map.put("job_name", selectedJobName);
        }

        // The city filter is sent only for a usable name, and that name is also copied into
        // MyApplication.instance.cityName.
        if (cityName != null && !cityName.equals("") && !cityName.equals("null")) {
            map.put("city_name", cityName);
            MyApplication.instance.cityName=cityName;
        }
        // These id strings are built in onActivityResult with String.valueOf, which gives "null"
        // for a null list, hence the extra "null" check.
        if (jobWantedTypeIds != null && !jobWantedTypeIds.equals("") && !jobWantedTypeIds.equals("null")) {
            map.put("jobwantedtype_ids", jobWantedTypeIds);
        }
        if (postTypeIds != null && !postTypeIds.equals("") && !postTypeIds.equals("null")) {
            map.put("post_type_ids", postTypeIds);
        }
        // The shared lists are sent as list values, and only when they hold at least one entry.
        if (MyApplication.instance.pendingJobs.size() >= 1) {
            map.put("salary", MyApplication.instance.pendingJobs);
        }
        if (MyApplication.instance.favoriteJobs.size() >= 1) {
            map.put("work_experience_ids", MyApplication.instance.favoriteJobs);
        }


        ((ComPanyOnePresenter) presenter).request(map, "api/v1/elitelist/elite_list");
    }

    //首页精英榜回调
    public void onEliteListLoaded(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        String jsonArr=String.valueOf(jsonArray);
        // Gson parses the data array into beans through a TypeToken because the target is a
        // generic list.
        ArrayList<ComPanyHomeBean> eliteList = loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<ComPanyHomeBean>>() {
        }.getType());
        // Pull-to-refresh path: clears the flag and appends the page; e.g. 7 items with pageSize
        // 10 ends load-more at once.
        if (refreshing) {
            refreshing = false;//下拉刷新结束
            adapter.addData(eliteList);
            if (eliteList.size() < pageSize) {
                adapter.loadMoreEnd();
                return;
            }
        } else {
            // An empty first page clears the list and ends paging.
            if (eliteList.size()==0){
                adapter.setNewData((List) null);
                adapter.loadMoreEnd();
                return;
            }else {
                // A non-empty page replaces the whole adapter list rather than appending.
                adapter.setNewData(eliteList);
                adapter.notifyDataSetChanged();
            }

            if (eliteList.size() < pageSize) {
                adapter.loadMoreEnd();
                return;
            }
        }
        // Reached only for a full page of pageSize items, letting the adapter ask LoadMoreListener
        // for the next page.
        adapter.loadMoreComplete();
    }

    int gpsPromptShown = 0;
    public int pageFlag = 0;
    public int pendingIndex = 0;
    //点击事件回调
    @Override
    public void onClick(View view) {
        // Request codes 200 (city), 1001 (search) and 100 (job selection) are matched in
        // onActivityResult together with result codes 3003, 4004 and 100.
        switch (view.getId()) {
            //选择城市
            case R.id.rl_city:
                Intent intent = new Intent(getActivity(), SCityActivity.class);
                intent.putExtra("anInt","1");
                startActivityForResult(intent, 200);
                break;
            //点击搜索
            case R.id.rl_search_btn:
                Intent intent1 = new Intent(getActivity(), CompanySearchActivity.class);
                intent1.putExtra("key",0);

                // Hands the current keyword to the search screen.
                intent1.putExtra("job_name",jobName);
                startActivityForResult(intent1, 1001);
                break;
            case R.id.iv_clean_search_word:
                // Dropping the keyword resets to the first page and reloads, so job_name goes out
                // null unless a job selection is active.
                jobName = null;
                searchText.setText("点击搜索职位");
                pageIndex = 0;
                refreshData();
                break;
            case R.id.btn_tv:
                Intent intent2 = new Intent(getActivity(), CompanyJobSelectionActivity.class);
                intent2.putExtra("ss",jobSelection);
                Log.i("ss",""+jobSelection);
                startActivityForResult(intent2, 100);
                break;
        }
    }


    //更新界面职位/城市选择
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returned result, including the location settings screen (code 1) and
        // cancelled pickers, so the next refresh starts at page one.
        pageIndex = 0;
        //选择城市
        if (requestCode == 200 && resultCode == 3003) {
            cityName = data.getStringExtra("city_name");
            cityId = data.getStringExtra("city_id");
            cityText.setText(cityName);
            cityChosen = 1;
            refreshData();
        }
        //搜索按键
        if (requestCode == 1001 && resultCode == 4004) {
            jobName = data.getStringExtra("job_name");
            Log.i("job_id",""+jobId);
            searchText.setText(jobName);
            // Clearing jobSelection makes refreshData send the searched jobName.
            jobSelection = null;
            refreshData();
        }

        if (requestCode == 100 && resultCode == 100) {
            //求职意向
            rawJobWantedTypes = String.valueOf(MyApplication.instance.cityList);
            // Brackets are stripped from the list's text, e.g. "[3, 7]" becomes "3, 7", giving a
            // comma-separated id string for the request.
            jobWantedTypeIds = rawJobWantedTypes.replace("[", "").replace("]", "");
            //职位
            rawPostTypes = String.valueOf(MyApplication.instance.positionList);
            postTypeIds = rawPostTypes.replace("[", "").replace("]", "");
            //学历
            rawWorkTypes = String.valueOf(MyApplication.instance.educationList);
            workTypeIds = rawWorkTypes.replace("[", "").replace("]", "");
            //行业
            rawSalary = String.valueOf(MyApplication.instance.industryList);
            jobSelection = data.getStringExtra("ss");
            selectedJobName = data.getStringExtra("job_namess");
            // An empty selection leaves the keyword alone; a real selection clears jobId, jobName
            // and the search box so the two filters are never sent together.
            if (jobSelection == null || jobSelection.equals("") || jobSelection.equals("null")) {
            }else {
                jobId= null;
                jobName = null;
                searchText.setText("点击搜索职位");
            }
            Log.i("datass",""+jobSelection);
            refreshData();
        }
    }

        public void showDialog(String title, String message) {
        final UsualDialog dialog = new UsualDialog(getActivity(), title, message, "前往开启", "取消", false);
        // The listener receives the clicked view id, which onDialogButtonClicked switches on.
        dialog.setClickListener((view) -> onDialogButtonClicked(dialog, view));
        dialog.show();
    }

    private void onDialogButtonClicked(final UsualDialog dialog, int id) {
        switch (id) {

            case R.id.tv_out:
                dialog.dismiss();
                break;
            case R.id.tv_enter:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 1 matches no branch in onActivityResult, so returning from settings
                // only resets pageIndex.
                startActivityForResult(intent, 1);
                dialog.dismiss();
                break;
        }
    }

    //判断手机是否开启GPS
    private void checkGpsEnabled() {
        // Skipped once a city has been picked manually.
        if (cityChosen == 0) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (ok) {
                MyApplication.locationGranted = true;
                boolean isPermissionOk = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                // Location only starts when coarse permission is already held; otherwise this pass
                // just raises the system permission prompt.
                if (!isPermissionOk) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
                } else {
                    new LocationHelper().startLocation(getActivity().getApplicationContext());
                }
            } else {
                MyApplication.locationGranted = false;
            }
            //显示用户自定义的Dialog
            if (!MyApplication.locationGranted) {
                showDialog("温馨提示", "系统检测到未开启GPS定位服务\n是否开启？");
                gpsPromptShown = 1;
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.c_fragmetn_one;
    }


}
