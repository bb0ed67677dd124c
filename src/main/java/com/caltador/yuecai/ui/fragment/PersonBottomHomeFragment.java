/*
 * Drives the home job list: refreshData collects the chosen city, the search text or filter job,
 * the filter id strings and the application-wide salary list into a parameter map and hands it to
 * the presenter for the job-list endpoint, and showJobList turns a reply into adapter rows. Clicks
 * open the city, search and filter screens. Their results come back through onActivityResult,
 * which updates this state, resets pageIndex and requests again. An edit mode marks every loaded
 * row as selected and sends the joined ids to the one-touch delivery endpoint. Every request casts
 * presenter to PersonBottomHomeOverscrollPresenter, so createPresenter must keep returning that
 * type.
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
import android.widget.Toast;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.JobListPresenter;
import com.test.LoadingDialog;
import com.test.LocationHelper;
import com.test.PersonBottomHomeOverscrollPresenter;
import com.test.ToastUtil;
import com.test.UsualDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.JoblistingsAdapterbeen;
import com.caltador.yuecai.ui.activity.CompanySearchActivity;
import com.caltador.yuecai.ui.activity.PersonnFiltrateActivity;
import com.caltador.yuecai.ui.adapter.JoblistingsAdapter;
import com.caltador.yuecai.ui.inputactivity.SCityActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

/**
 * 首页列表页
 */
public class PersonBottomHomeFragment extends BaseFragment implements View.OnClickListener {

    public TextView selectButton;
    public RelativeLayout searchButtonLayout;
    private TextView searchBox;
    private ImageView clearSearchButton;

    // 是否进入编辑模式，编辑模式下SwipeRefresh设置为不可用
    public boolean editMode = false;
    private TextView cancelButton;
    private TextView editButton;
    private TextView completeButton;

    /**
     * Sent as "pagenum" and compared with the size of each reply. A reply with fewer than pageSize
     * rows takes the loadMoreEnd() branch in showJobList, and a full one takes the loadMoreComplete() branch.
     */
    public int pageSize = 10;
    public int pageStart = 0;

    public SwipeRefreshLayout refreshLayout;

    // 列表控件RecyclerView
    public RecyclerView jobRecyclerView;
    public JoblistingsAdapter jobAdapter;

    public ArrayList<String> jobIdList = new ArrayList<String>();

    public LoadingDialog loadingDialog;

    // 解析JSON数据
    public Gson jsonParser = new Gson();

    // 定位控件布局
    public LinearLayout cityLayout;
    public TextView cityLabel;
    public String cityName;
    public String cityId;
    /**
     * Set to 1 once a city comes back from the city screen; while it stays 0, each refreshData
     * first runs the GPS check.
     */
    public int cityChosen;

    /**
     * jobId comes from the filter screen; when it holds a real value (not null, empty or the text
     * "null"), refreshData sends filterJobName as job_name, otherwise the typed search text
     * jobName.
     */
    public String jobId;
    public String jobName;

    public String filterJobName;

    public LinearLayoutManager layoutManager;

    int gpsPromptShown = 0;

    public PersonBottomHomeOverscrollPresenter.PersonBottomHomeOverscrollListener callback;

    public int pageCount = 0;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Overridable factories; because initView and every request cast presenter, a subclass must
     * return PersonBottomHomeOverscrollPresenter or a subtype here.
     */
    protected PersonBottomHomeOverscrollPresenter newPresenter() {
        return new PersonBottomHomeOverscrollPresenter(this);
    }

    protected JobListPresenter newModel() {
        return new JobListPresenter(this);
    }

    @Override
    public void initData() {

        loadingDialog = new LoadingDialog(MyApplication.instance);
        loadingDialog.setNotice("数据加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);

        fixTitlePadding(rootView.findViewById(R.id.ll_bottom_home_title));

        cancelButton = (TextView) rootView.findViewById(R.id.cancel);
        editButton = (TextView) rootView.findViewById(R.id.editor);
        completeButton = (TextView) rootView.findViewById(R.id.complete);

        selectButton = (TextView) rootView.findViewById(R.id.tv_select);

        // 搜索框
        searchButtonLayout 	= (RelativeLayout) rootView.findViewById(R.id.rl_search_btn);
        searchBox = (TextView) rootView.findViewById(R.id.et_search);
        clearSearchButton = (ImageView) rootView.findViewById(R.id.iv_cancel_order_btn);

        // recycleview 初始化
        jobRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerviewjoblisting);
        jobAdapter = new JoblistingsAdapter(R.layout.activity_joblistings_recycleview, null, this);
        // The preload threshold equals the page size, 10 by default.
        jobAdapter.setPreLoadNumber(pageSize);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_concern);
        initSwipeRefresh(refreshLayout);

        jobAdapter.setOnLoadMoreListener(new LoadMoreListener());
        jobAdapter.openLoadAnimation(1);

        layoutManager = new LinearLayoutManager(MyApplication.instance);
        jobRecyclerView.setLayoutManager(layoutManager);
        jobRecyclerView.setAdapter(jobAdapter);

        cityLayout = (LinearLayout) rootView.findViewById(R.id.rl_city);
        cityLabel = (TextView) rootView.findViewById(R.id.tv_city);
        cityLabel.getPaint().setFakeBoldText(true);
    }

    @Override
    public void initView() {

        callback = ((PersonBottomHomeOverscrollPresenter) presenter).bindTouchListener();

        // These listeners go onto views found in initData, so this would throw if those fields
        // were still null.
        selectButton.setOnClickListener(this);
        searchButtonLayout.setOnClickListener(this);
        searchBox.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);

        editButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        cityLayout.setOnClickListener(this);
    }

    @Override
    public void refreshData() {
        // The GPS check may show a dialog but does not stop the request built below.
        checkGpsAndLocation();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Blank filters are left out of the map rather than sent empty, while job_name, page and
        // pagenum are always put, job_name possibly with a null value.
        if (cityName != null && !cityName.equals("")){
            params.put("city_name", cityName);
        }
        if (jobId != null && !jobId.equals("") && !jobId.equals("null")) {
            params.put("job_name", filterJobName);
        } else {
            params.put("job_name", jobName);
        }
        if (postTypeIds != null && !postTypeIds.equals("")) {
            params.put("post_type_ids", postTypeIds);
        }
        if (educationIds != null && !educationIds.equals("")) {
            params.put("educational_ids", educationIds);
        }
        if (experienceIds != null && !experienceIds.equals("")) {
            params.put("experience_ids", experienceIds);
        }
        if (industryIds != null && !industryIds.equals("")) {
            params.put("industry_ids", industryIds);
        }
        // The salary entry is the list object itself, added only when it has at least one element.
        if (MyApplication.instance.resumeList.size() >= 1) {
            params.put("salary", MyApplication.instance.resumeList);
        }
        // 分页用到的变量
        params.put("page", "" + (pageIndex + 1));
        params.put("pagenum", "" + pageSize);
        ((PersonBottomHomeOverscrollPresenter) presenter).request(params, "api/v1/joblist/joblist");
    }

    /**
     * Turns the reply's data into JSON, parses it into beans and feeds the adapter. After a load-more the list
     * goes through addData() and refreshing is cleared, so later replies take the other branches. An
     * empty first page passes null to setNewData().
     */
    public void showJobList(BaseCallBackBean baseCallBackBean) {
        try {
            // Serialising data back to JSON text lets any parsed shape be read as a JSONArray;
            // data that is not an array throws and lands in the catch.
            JSONArray jobArray = new JSONArray(jsonParser.toJson(baseCallBackBean.data));
            ArrayList<JoblistingsAdapterbeen> jobs = jsonParser.fromJson(jobArray.toString(),
                    new TypeToken<ArrayList<JoblistingsAdapterbeen>>() {
                    }.getType());
            // An empty array still goes through the branches below; the toast only informs.
            if (String.valueOf(jobArray).equals("[]")) {
                Toast.makeText(MyApplication.instance, "暂无数据", Toast.LENGTH_SHORT).show();
            }
            if (refreshing) {
                refreshing = false;
                jobAdapter.addData(jobs);
                // Example with pageSize 10: a load-more returning 4 rows appends them and ends
                // paging, while one returning 10 completes it so another page can be asked for.
                if (jobs.size() < pageSize) {
                    jobAdapter.loadMoreEnd();
                }else{
                    jobAdapter.loadMoreComplete();
                }
            } else if (jobs.size() == 0) {
                jobAdapter.setNewData((List<JoblistingsAdapterbeen>) null);
                jobAdapter.loadMoreEnd();
            } else {
                jobAdapter.setNewData(jobs);
                jobAdapter.notifyDataSetChanged();
                if (jobs.size() < pageSize) {
                    jobAdapter.loadMoreEnd();
                }else{
                    jobAdapter.loadMoreComplete();
                }
            }
        } catch (Exception e) {
            // On any parse or adapter failure, the flag is cleared and the load-more footer is
            // reset so paging can be triggered again.
            e.printStackTrace();
            refreshing = false;
            jobAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each request code here pairs with a result code checked in onActivityResult: filter
            // 100 with 100, search 300 with 4004, city 200 with 3003.
            case R.id.tv_select : // 筛选
                Intent intent1 = new Intent(MyApplication.instance, PersonnFiltrateActivity.class);
                intent1.putExtra("job_id",jobId);
                startActivityForResult(intent1, 100);
                break;
            case R.id.et_search : // 搜索框 跳转职位搜索界面
                Intent intent2 = new Intent(MyApplication.instance, CompanySearchActivity.class);
                intent2.putExtra("key",1);
                intent2.putExtra("job_name",jobName);
                startActivityForResult(intent2, 300);
                break;
            case R.id.rl_city :
                Intent intent3 = new Intent(getActivity(), SCityActivity.class);
                intent3.putExtra("anInt", "1");
                startActivityForResult(intent3, 200);
                break;
            // Clears the search text and filter job id, then reloads page one; the city and filter
            // id strings are kept.
            case R.id.iv_cancel_order_btn :
                jobName = "";
                searchBox.setText(jobName);
                jobId = null;
                pageIndex = 0;
                refreshData();
                break;
            case R.id.cancel :
                exitEditMode();
                break;
            // Tapping complete enters edit mode: pull-to-refresh is disabled, every loaded row is
            // checked and its id collected, so the selection starts as the whole current list.
            case R.id.complete :
                refreshLayout.setEnabled(false);
                editMode = true;
                cancelButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                completeButton.setVisibility(View.GONE);
                List<JoblistingsAdapterbeen> dataAllSelected = jobAdapter.getData();
                // Clearing first keeps repeated taps from adding the same ids twice.
                jobAdapter.selectedIds.clear();
                for (int i = 0; i < dataAllSelected.size(); i++) {
                    dataAllSelected.get(i).ischeck = true;
                    jobAdapter.selectedIds.add(String.valueOf(dataAllSelected.get(i).id));
                }
                jobAdapter.setItems(dataAllSelected);
                jobAdapter.notifyDataSetChanged();
                break;
            case R.id.editor :
                // Joins selectedIds with commas, so ["12","15","20"] becomes "12,15,20"; with no
                // selection a toast is shown instead of a request.
                String ids = "";
                for (int i = 0; i < jobAdapter.selectedIds.size(); i++) {
                    if (i == 0){
                        ids = jobAdapter.selectedIds.get(i);
                    }else{
                        ids += ("," + jobAdapter.selectedIds.get(i));
                    }
                }
                if (ids == "") {
                    ToastUtil.showToastForDuration(getActivity(), "您还没选择要投递的的职位", 1000);
                } else {
                    // The delivery request leaves edit mode and the selection as they are.
                    HashMap<String,String> map =new HashMap<>();
                    map.put("ids",ids);
                    ((PersonBottomHomeOverscrollPresenter) presenter).request(map,"api/v1/joblist/onetouchdelivery");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset before the codes are checked, so any returning screen, including a cancelled one
        // or the location settings screen, leaves paging at the first page even when no reload
        // follows.
        pageIndex = 0;
        if (requestCode == 200  && resultCode == 3003){ //选择城市
            cityName = data.getStringExtra("city_name");
            cityId = data.getStringExtra("city_id");
            cityLabel.setText(cityName);
            // Marking a manual choice stops later refreshes from running the GPS check.
            cityChosen = 1;
            refreshData();

        } else if (requestCode == 300 && resultCode == 4004){
            jobName = data.getStringExtra("job_name");
            searchBox.setText(jobName);
            // Clearing the filter job id makes refreshData send the typed name as job_name.
            jobId = null;
            refreshData();
            Log.i("job_name----job_id",jobName + "----" + jobId);
        }else if (requestCode == 100 && resultCode == 100) {

            // Each shared list's text form is stripped of brackets: a list printing as [3, 7]
            // gives "3, 7" with the space kept, and an empty one gives "", which refreshData then
            // omits.
            industryRaw = String.valueOf(MyApplication.instance.tagList);
            industryIds = industryRaw.replace("[","").replace("]","");
            postTypeRaw = String.valueOf(MyApplication.instance.jobTypeList);
            postTypeIds = postTypeRaw.replace("[","").replace("]","");
            educationRaw = String.valueOf(MyApplication.instance.welfareList);
            educationIds = educationRaw.replace("[","").replace("]","");
            experienceRaw = String.valueOf(MyApplication.instance.companyList);
            experienceIds = experienceRaw.replace("[","").replace("]","");

            jobId = data.getStringExtra("job_id");

            // A real job id from the filter replaces the typed search: jobName is cleared, the box
            // shows its placeholder, and filterJobName becomes the job_name sent; otherwise
            // jobName is kept.
            if (jobId != null && !jobId.equals("") && !jobId.equals("null")) {
                jobName = null;
                filterJobName=data.getStringExtra("job_name");
                searchBox.setText("点击搜索职位");
            }
            Log.i("job_name----job_id",jobName + "----" + jobId);
            refreshData();
        }
    }

    /**
     * The Raw fields hold the bracketed text and the Ids fields hold the comma lists sent by
     * refreshData; both are null until a filter result arrives, and refreshData skips nulls.
     */
    String industryRaw;
    String postTypeRaw;
    String educationRaw;
    String experienceRaw;
    String industryIds;
    String postTypeIds;
    String educationIds;
    String experienceIds;

    @Override
    public int getLayoutId() {
        return R.layout.p_bottom_home_fragment;
    }

    public  void showGpsDialog(String title, String content){
        final UsualDialog dialog = new UsualDialog(getActivity(), title, content, "前往开启", "取消", false);
        dialog.setClickListener((id) ->{
            switch (id) {
                case R.id.tv_out:
                    dialog.dismiss();
                    break;
                // Opens system location settings with request code 1, which onActivityResult
                // handles only by resetting pageIndex.
                case R.id.tv_enter:
                    // 跳转到系统定位设置
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent,1);
                    dialog.dismiss();
                    break;
            }
        });
        dialog.show();
    }

    /**
     * Reverses the complete-button mode: re-enables refresh, empties the selection and unchecks
     * every loaded row.
     */
    public void exitEditMode() {
        refreshLayout.setEnabled(true);
        editMode = false;
        cancelButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.VISIBLE);
        List<JoblistingsAdapterbeen> dataAllSelected = jobAdapter.getData();
        jobAdapter.selectedIds.clear();
        for (int i = 0; i < dataAllSelected.size(); i++) {
            dataAllSelected.get(i).ischeck = false;
        }
        jobAdapter.setItems(dataAllSelected);
        jobAdapter.notifyDataSetChanged();
    }

    private void checkGpsAndLocation() {
        if (cityChosen == 0) {
            boolean gps = ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps) {
                // locationGranted here tracks whether the GPS provider is on, and is set before
                // the permission check.
                MyApplication.locationGranted = true;
                // 申请GPS权限
                boolean hasLocationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
                if (!hasLocationPermission) {
                    // Location tracking starts only when coarse-location permission is already
                    // held; otherwise the permission is requested with code 200.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            200);
                } else {
                    new LocationHelper().startLocation(getActivity().getApplicationContext());
                }
            } else {
                MyApplication.locationGranted = false;
            }
            // The prompt reappears on every refresh while GPS is off and no city has been picked.
            if (MyApplication.locationGranted == false) {
                showGpsDialog("温馨提示", "系统检测到未开启GPS定位服务\n是否开启？");
                gpsPromptShown = 1;
            }
        }
    }
}
