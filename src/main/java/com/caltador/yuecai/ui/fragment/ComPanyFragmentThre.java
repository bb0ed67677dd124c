/*
 * Shows a paged list of part-time job postings that can be narrowed by job title search, city,
 * area and sex. Every filter change resets pageIndex to 0 and calls refreshData. refreshData
 * builds the query from the shared filter fields sCityName, areaId, sexStr and jobName and sends
 * it through the presenter. handleResult then either appends a page or replaces the list. The city
 * comes from the located city on first load or from ChooseCityActivity afterwards, and each new
 * city triggers loadAreas for that city's area list.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.test.CityRepository;
import com.test.ToastUtil;
import com.test.LoadingDialog;
import com.test.CompanyPartTimePresenter;
import com.test.CompanyPartTimeView;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.bean.ComPanyTreBean;
import com.caltador.yuecai.ui.activity.ChooseCityActivity;
import com.caltador.yuecai.ui.activity.PostJobesActivity;
import com.caltador.yuecai.ui.adapter.ComPanyThreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * 兼职
 */
public class ComPanyFragmentThre extends BaseFragment<CompanyPartTimePresenter, CompanyPartTimeView>
        implements View.OnClickListener {
    private EditText et_search;
    private TextView tv_search;
    public RecyclerView rv;
    public SwipeRefreshLayout srl;

    /**
     * Created with no data; handleResult fills it.
     */
    public ComPanyThreAdapter adapter_part_time;
    public LinearLayoutManager layoutManager;
    public CompanyPartTimePresenter.Callback pullCallback;

    private TextView tv_release;//发布兼职

    public ImageView iv_cancel_order_btn;//关闭
    public Spinner spin_area;//区域

    public ArrayAdapter adapterSpinArea;

    public LoadingDialog progressDialog;

    public LinearLayout rl_city;
    public String sCityName;
    public String sCityCode;
    private String areaId;
    public TextView tv_city;
    public TextView tv_num;
    public LinearLayout ll_3;
    /**
     * listArea holds spinner labels and listAreaId the matching ids; both are read with the same
     * spinner position, so they must stay the same length and order.
     */
    public List<String> listArea = new ArrayList<String>();
    public List<String> listAreaId = new ArrayList<String>();

    /**
     * The selection listener maps these labels back to request codes by their text, so changing a
     * label here needs the matching case changed too.
     */
    public final String[] mSexSpin = {"性别不限", "男", "女"};
    public Spinner spin_sex;
    private ArrayAdapter<String> adapterSpinSex;
    public ArrayList<String> mSexList = new ArrayList<>();
    /**
     * Sent as the sex parameter: empty for no restriction, otherwise 0 or 1.
     */
    public String sexStr = "";
    public String jobName = "";

    /**
     * Rows per page, sent as pagenum and compared with each result's size to decide whether more
     * pages exist.
     */
    public int pageSize = 10;

    @Override
    public CompanyPartTimePresenter createPresenter() {
        return new CompanyPartTimePresenter(this);
    }

    @Override
    public CompanyPartTimeView createModel() {
        return new CompanyPartTimeView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.c_fragmetn_thre;
    }

    @Override
    public void initData() {
        // The dialog and both spinner adapters use the parent fragment's activity, so this
        // fragment must be added as a child fragment.
        progressDialog = new LoadingDialog(getParentFragment().getActivity());
        progressDialog.setNotice("数据加载中...");
        progressDialog.setCanceledOnTouchOutside(false);

        fixTitlePadding(rootView.findViewById(R.id.company_home_ll));

        rv = rootView.findViewById(R.id.company_home_rv);
        adapter_part_time = new ComPanyThreAdapter(R.layout.item_part_time_c, null,this);
        layoutManager = new LinearLayoutManager(getContext());
        // Load-more fires once scrolling comes within pageSize rows of the list end.
        adapter_part_time.setPreLoadNumber(pageSize);

        srl = rootView.findViewById(R.id.company_home_srl);
        initSwipeRefresh(srl);

        adapter_part_time.setOnLoadMoreListener(new BaseFragment.LoadMoreListener(), rv);
        adapter_part_time.openLoadAnimation(1);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter_part_time);


        et_search = rootView.findViewById(R.id.et_search);
        tv_search = rootView.findViewById(R.id.tv_search);

        //地区 性别
        spin_area = rootView.findViewById(R.id.spin_area);
        spin_sex = rootView.findViewById(R.id.spin_sex);

        //城市 总数
        tv_city = rootView.findViewById(R.id.tv_city);
        rl_city = rootView.findViewById(R.id.rl_city);
        tv_num = rootView.findViewById(R.id.tv_num);

        ll_3 = rootView.findViewById(R.id.ll_3);
        iv_cancel_order_btn = rootView.findViewById(R.id.iv_cancel_order_btn);//关闭

        //发布兼职
        tv_release = rootView.findViewById(R.id.tv_release);

        // Spinner position i maps to mSexSpin[i] because the labels are copied in order.
        for (int i = 0; i < mSexSpin.length; i++) {
            mSexList.add(mSexSpin[i]);
        }

        adapterSpinSex = new ArrayAdapter<String>(getParentFragment().getActivity(), R.layout.tt_tt, mSexList);
        //选择时布局
        adapterSpinSex.setDropDownViewResource(R.layout.ll_ll2);
        //适配器与视图绑定
        spin_sex.setAdapter(adapterSpinSex);
        // 回调
        spin_sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, choosing 男 sets sexStr to 0 and, after the first callback, reloads
                // page 1 with sex=0.
                String sex = mSexList.get(i);
                switch (sex) {
                    case "性别不限":
                        sexStr = "";
                        break;
                    case "男":
                        sexStr = "0";
                        break;
                    case "女":
                        sexStr = "1";
                        break;
                }
                // 首次回调来自初始化，不刷新
                if (sexFirstSelect == 0) {
                    sexFirstSelect = 1;
                } else {
                    // Any filter change restarts from the first page. pageIndex counts from 0 here and
                    // is sent as pageIndex + 1.
                    pageIndex = 0;
                    refreshData();
                }
                adapterView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //填充数据
        adapterSpinArea = new ArrayAdapter(getParentFragment().getActivity(), R.layout.tt_tt, listArea);
        //选择时布局
        adapterSpinArea.setDropDownViewResource(R.layout.ll_ll2);
        //适配器与视图绑定
        spin_area.setAdapter(adapterSpinArea);
        // 回调
        spin_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String area = listArea.get(i);
                // The id comes from the parallel list at the same position and is sent as area_id
                // on the next request.
                areaId = listAreaId.get(i);

                // Unlike the sex spinner there is no first-callback guard, so the initial
                // selection also reloads the list.
                pageIndex = 0;
                refreshData();
                adapterView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    @Override
    public void initView() {
        // Listeners go on views looked up in initData, so those fields must already be set when
        // this runs.
        pullCallback = super.presenter.getCallback();

        tv_search.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        iv_cancel_order_btn.setOnClickListener(this);

        //发布兼职
        tv_release.setOnClickListener(this);
    }


    /**
     * cityLoaded stays 0 until a city is known, either from location or from the picker. Once it
     * is 1, refreshData no longer replaces the city with the located one.
     */
    int cityLoaded = 0;
    int loadFlag = 0;

    @Override
    public void refreshData() {
        // Nothing is requested while the fragment is not visible to the user.
        if (!getUserVisibleHint()) {
            return;
        }
        if (cityLoaded == 0) {
            sCityName = MyApplication.cityName;
            // The code is the located city's id from CityRepository, or empty when the name is not
            // a key there. Either value empty leaves cityLoaded at 0, so the lookup is retried on
            // the next refresh and no area list is requested.
            sCityCode = CityRepository.getInstance().getCityInfoMap().containsKey(sCityName) ? String.valueOf(CityRepository.getInstance().getCityInfoMap().get(sCityName).cityId) : "";
            if (!sCityName.equals("") && !sCityCode.equals("")) {
                // 设置城市
                tv_city.setText(sCityName);
                loadAreas();
                cityLoaded = 1;
            }
        }

        HashMap<String, String> map = new HashMap<>();
        super.presenter.request(map, "api/v1/login/system_config");
        map.put("city_name", sCityName);
        map.put("area_id", areaId);
        map.put("sex", sexStr);
        map.put("job_name", jobName);

        // page is 1-based: pageIndex 0 sends page=1 with pagenum=10.
        map.put("page", (pageIndex + 1) + "");
        map.put("pagenum", pageSize + "");
        super.presenter.request(map, "api/v1/elitelist/part_timejoblist");


        progressDialog.show();
    }


    public void handleResult(JSONObject json) {
        // A response without a data array is treated as an empty page rather than failing the
        // parse.
        JSONArray data = json.optJSONArray("data");
        if (data == null) {
            data = new JSONArray();
        }
        ArrayList<ComPanyTreBean> list = loader.fromJson(data.toString(), new TypeToken<ArrayList<ComPanyTreBean>>() {
        }.getType());
        // With refreshing set, rows are appended. For example, 7 rows (fewer than pageSize 10)
        // ends paging, while 10 rows lets the next page load.
        if (refreshing) {
            refreshing = false;
            adapter_part_time.addData(list);
            if (list.size() < pageSize) {
                adapter_part_time.loadMoreEnd();
            } else {
                adapter_part_time.loadMoreComplete();
            }
        } else {
            // Otherwise the list is replaced; an empty result clears it, stops paging and shows a
            // no-data toast for 1000 ms.
            if (list.size() == 0) {
                adapter_part_time.setNewData((List) null);
                adapter_part_time.loadMoreEnd();
                ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
            } else {
                adapter_part_time.setNewData(list);
                adapter_part_time.notifyDataSetChanged();
                if (list.size() < pageSize) {
                    adapter_part_time.loadMoreEnd();
                } else {
                    adapter_part_time.loadMoreComplete();
                }
            }
        }
    }


    /**
     * 0 until the sex spinner's first callback has been skipped, then 1 for the life of the
     * fragment.
     */
    int sexFirstSelect = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The search text becomes job_name on the next request.
                jobName = et_search.getText().toString();
                pageIndex = 0;
                refreshData();
                break;
            case R.id.rl_city:
                Intent intent = new Intent(getActivity(), ChooseCityActivity.class);
                intent.putExtra("isSelectCities", false);
                intent.putExtra("CityName", MyApplication.locatedCity);
                // 0x38f is the request code onActivityResult matches to read the picked city; the
                // located city is passed under CityName.
                startActivityForResult(intent, 0x38f);
                break;
            case R.id.iv_cancel_order_btn:
                // Only hides ll_3; no code here shows it again.
                ll_3.setVisibility(View.GONE);
                break;
            case R.id.tv_release:
                Intent releaseIntent = new Intent(getActivity(), PostJobesActivity.class);
                // Extras are strings here: key and part are both "1".
                releaseIntent.putExtra("key", "1");
                releaseIntent.putExtra("part", "1");
                startActivity(releaseIntent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pageIndex is reset for every result, including request codes this method does not handle.
        pageIndex = 0;
        switch (requestCode) {
            //如果发生改变 再次刷新
            case 0x38f:
                // The result code is not checked; a missing intent or extras bundle leaves the
                // previous city in place.
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                sCityName = bundle.getString("sName");
                // Bundle.getInt returns 0 when sCode is absent, which gives a city code of "0".
                sCityCode = String.valueOf(bundle.getInt("sCode"));
                // 设置城市
                tv_city.setText(sCityName);
                // The previous city's area id is cleared so it is not sent with the new city.
                // Setting cityLoaded to 1 stops refreshData from reverting to the located city.
                areaId = "";
                cityLoaded = 1;
                // The list reloads here only while the area spinner sits at its first entry.
                if (spin_area.getSelectedItemPosition() == 0) {
                    refreshData();
                }

                loadAreas();

                break;
            default:
                break;
        }
    }

    /**
     * Called the first time a located city resolves in refreshData and after each city pick.
     */
    public void loadAreas() {
        HashMap<String, String> map = new HashMap<>();
        map.put("city_id", sCityCode);
        super.presenter.request(map, "api/v1/province/area");
    }
}
