/*
 * Lets the user pick cities from an alphabetical list whose header shows the located city, a
 * hot-city grid, the current multi-selection and recently chosen cities. The intent sets the mode:
 * in single mode a tap finishes at once with that city's data, while in multi mode taps go through
 * addSelectedCity and the finish button returns the list. onCreate fills selectedCities and
 * nearCities from the intent and preferences before super.onCreate, because initView and
 * createHeaderView render them. onResume, a permission callback and a settings dialog keep the
 * shared location flag in step with the GPS provider.
 */
package com.caltador.yuecai.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ChooseCityPresenter;
import com.test.ChooseCityPresenter2;
import com.test.CityInfo;
import com.test.CityListAdapter;
import com.test.CityRepository;
import com.test.HotCityAdapter;
import com.test.SharedPrefsUtil;
import com.test.UsualDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.HotCityBean;
import com.caltador.yuecai.utils.cityUtils.view.TouchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

/**
 * 选择城市页面
 */
public class ChooseCityActivity extends BaseActivity implements View.OnClickListener {
    public EditText searchInput;
    public ImageView backImage;
    /**
     * Keyed by the city names shown in the list; finishWithCity looks a name up here to get the
     * cityId, sortIndex and level it returns.
     */
    public HashMap<String, CityInfo> cityInfoMap;
    public TextView currentCityText, finishButton;

    public GridView hotCityGrid;
    public View hotCitiesLayout, hotCitiesBottomLine;
    /**
     * 已选择的城市布局１
     */
    public LinearLayout selectCityLine1Layout, selectCityLine2Layout;

    /**
     * Five header slots that mirror selectedCities by index; tapping slot n removes
     * selectedCities.get(n - 1) in onClick.
     */
    public RelativeLayout selectedCityLayout1, selectedCityLayout2, selectedCityLayout3, selectedCityLayout4, selectedCityLayout5;
    public TextView selectedCityName1, selectedCityName2, selectedCityName3, selectedCityName4, selectedCityName5;
    /**
     * Two header rows holding up to five recently chosen cities; the TextViews show nearCities in
     * order, and refreshNearCities blanks the unused ones.
     */
    public LinearLayout nearCityLayout1, nearCityLayout2;
    public TextView nearCityName1, nearCityName2, nearCityName3, nearCityName4, nearCityName5;

    public HotCityAdapter hotCityAdapter;

    /**
     * 城市选择列表
     */
    public ListView cityListView;
    public View headerView;
    /**
     * 右侧字母快速选择器
     */
    public TouchView sideBar;
    /**
     * 各字母标题在城市列表中的位置
     */
    public ArrayList<Integer> letterPositions = new ArrayList<>();
    /**
     * Side bar position i maps to letters[i] for the centre hint and to letterPositions.get(i) for
     * the scroll target, so this array and letterPositions must keep the same order and length.
     */
    public String[] letters = new String[]
            {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * 城市名集合
     */
    public ArrayList<String> cityNames;
    /**
     * 城市适配器
     */
    public CityListAdapter cityAdapter;
    /**
     * 中央字母提示控件
     */
    public TextView centerLetterText;
    /**
     * Ordered multi-selection, capped at five by addSelectedCity; when "全国" is in it, it is the
     * only entry.
     */
    public ArrayList<String> selectedCities = new ArrayList<>();
    /**
     * True selects multi mode; read from the intent extra "isSelectCities" and defaulting to
     * single mode.
     */
    public boolean isSelectCities = false;
    public String locatedCityName = "";
    /**
     * Preference key, under the "selected_cities" store, where the multi-selection is read in
     * onCreate and written by the finish button.
     */
    public String citiesSaveTag = "";
    /**
     * Highest slot index that setNearCityText last filled; refreshNearCities blanks the slots
     * above it and then resets it to 0.
     */
    public int lastNearIndex;
    Gson gson = new Gson();
    /**
     * Selection passed in by the caller; when it is non-null it is used as the starting selection
     * and the finish button does not write to preferences.
     */
    private ArrayList<String> intentCities;
    /**
     * 最近选择的城市
     */
    public ArrayList<String> nearCities = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        // Supplies the presenter the base activity works with; newPresenter is protected, so a
        // subclass can return its own.
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        // The model slot is filled with a ChooseCityPresenter2 from createCityModel.
        return createCityModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.choosecity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        isSelectCities = intent.getBooleanExtra("isSelectCities", false);
        locatedCityName = intent.getStringExtra("CityName");
        citiesSaveTag = intent.getStringExtra("cities_save_tag");
        intentCities = (ArrayList<String>) intent.getSerializableExtra("cities_list");
        if (isSelectCities) {

            // The starting selection is chosen in this order: the caller's list, then the JSON
            // saved under citiesSaveTag, then the located city alone. For example, with no list
            // and nothing saved, a located city "X" gives selectedCities = ["X"].
            if (intentCities == null) {
                //读取保存的已选择城市
                String selectedCitiesStr = SharedPrefsUtil.getString(MyApplication.instance, "selected_cities", citiesSaveTag);
                if (!selectedCitiesStr.equals("")) {
                    //保存的已选城市
                    this.selectedCities = gson.fromJson(selectedCitiesStr, new TypeToken<ArrayList<String>>() {
                    }.getType());
                }
                // Runs even after a saved string was parsed, so a saved but empty JSON array also
                // falls back to the located city.
                if (selectedCities.size() == 0 && locatedCityName != null && !locatedCityName.equals("")) {
                    this.selectedCities.add(locatedCityName);
                }
            } else {
                // The caller's list object itself becomes the selection, so later additions and
                // removals change it directly.
                selectedCities = intentCities;
            }
            // Recent cities are loaded in multi mode whichever source the selection came from.
            String nearCitiesStr = SharedPrefsUtil.getString(MyApplication.instance, "selected_cities", "near_select_cities");
            if (!nearCitiesStr.equals("")) {
                //保存的最近已选城市
                this.nearCities = gson.fromJson(nearCitiesStr, new TypeToken<ArrayList<String>>() {
                }.getType());
            }

        }
        // Everything initView and createHeaderView read (isSelectCities, locatedCityName,
        // selectedCities, nearCities) is filled from the intent and preferences above, before this
        // call.
        super.onCreate(savedInstanceState);

        // When the shared flag says location is off, a dialog offers to open the system location
        // settings; onResume re-checks the provider once the user comes back.
        if (!MyApplication.locationGranted) {
            //系统定位未打开
            showLocationDialog("温馨提示", "系统检测到未开启GPS定位服务\n是否开启？");
        }

    }

    protected ChooseCityPresenter newPresenter() {
        return new ChooseCityPresenter(this);
    }

    protected ChooseCityPresenter2 createCityModel() {
        return new ChooseCityPresenter2(this);
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, including coming back from the settings screen
        // opened by showLocationDialog.
        super.onResume();
        //判断有没有开启定位
        LocationManager locationManager;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Acts only on the change from off to on: the flag is set first, so later resumes with
            // GPS still on do nothing. On Android 6.0 and later a missing coarse-location
            // permission is requested with code 200, which onRequestPermissionsResult handles;
            // otherwise the location is requested through BottomActivity straight away.
            if (!MyApplication.locationGranted) {
                MyApplication.locationGranted = true;
                boolean have = false;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
                    have = true;
                } else {
                    have = false;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!have) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
                    } else {
                        BottomActivity.instance.requestLocation();
                    }
                } else {
                    BottomActivity.instance.requestLocation();
                }
            }
        } else {
            // Clearing the flag when GPS is off lets the next resume with GPS on trigger the
            // permission check and location request again.
            if (MyApplication.locationGranted) {
                MyApplication.locationGranted = false;
            }
        }
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.root));
        backImage = findViewById(R.id.img_public_left);

        //默认搜索栏不能编辑
        searchInput = findViewById(R.id.input_search_query);
        // Without focus the field never opens the keyboard; a tap reaches onClick, which starts
        // the separate search screen.
        searchInput.setFocusable(false);
        searchInput.setOnClickListener(this);

        cityListView = findViewById(R.id.lv_city);
        finishButton = findViewById(R.id.tv_finish_right);
        finishButton.setOnClickListener(this);
        //载入城市数据
        cityNames = CityRepository.getInstance().getCities();
        cityInfoMap = CityRepository.getInstance().getCityInfoMap();
        // Records where each letter's title row sits in cityNames, or -1 if the letter has no
        // title. For example, if cityNames begins "#", one city, "A", then "#" gives 0 and "A"
        // gives 2.
        for (int i = 0; i < letters.length; i++) {
            int index = cityNames.indexOf(letters[i]);
            letterPositions.add(index);
        }
        // The header is added before setAdapter, which older Android versions require; from then
        // on list position p shows cityNames.get(p - 1).
        headerView = createHeaderView();
        cityListView.addHeaderView(headerView);
        cityAdapter = new CityListAdapter(this, cityNames);
        cityListView.setAdapter(cityAdapter);
        sideBar = findViewById(R.id.touchview);
        // Single mode has no finish button, because each tap returns at once.
        if (!isSelectCities) {
            finishButton.setVisibility(View.GONE);
        } else {
            updateFinishButton();
        }
        centerLetterText = findViewById(R.id.tv_center);
        centerLetterText.setBackgroundResource(R.drawable.shape_grayconner_whitefill_3conner);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        backImage.setOnClickListener(this);
        sideBar.setOnSelectedPositionListener(new TouchView.OnSelectedPositionListener() {
            @Override
            public void onPositionSelected(int position) {
                // Clamps the side bar position into 0..26, so a touch past either end selects "#"
                // or "Z".
                if (position > letterPositions.size() - 1) {
                    position = letterPositions.size() - 1;
                }
                if (position < 0) {
                    position = 0;
                }
                int selectedIndex = letterPositions.get(position);
                // The header is row 0; a letter without a title (-1) leaves the list where it is.
                if (selectedIndex >= 0) {
                    // The + 1 skips the header row; for example "A" at cityNames index 2 scrolls
                    // to list position 3.
                    cityListView.setSelection(selectedIndex + 1);
                }
                centerLetterText.setText(letters[position]);
            }

            @Override
            public void onTouchUp() {
                centerLetterText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTouchDown() {
                centerLetterText.setVisibility(View.VISIBLE);
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String result = "";
                // Position 0 is the header view, which has no entry in cityNames.
                if (position == 0) {
                    //列表顶部
                    return;
                }
                result = cityNames.get(position - 1);
                if (isSelectCities) {
                    //多选城市
                    if (result.length() == 1) {
                        //选择的只是一个字母
                        return;
                    }
                    // getChildAt counts only visible rows, so the first visible position is
                    // subtracted to reach the tapped row and colour its name with the theme
                    // colour.
                    final View tarView = cityListView.getChildAt(position -
                            cityListView.getFirstVisiblePosition());
                    if (tarView != null) {
                        final TextView textName = (TextView) tarView.findViewById(R.id.cityName);
                        if (textName != null) {
                            textName.setTextColor(getResources().getColor(R.color.theme_color));
                        }
                    }
                    addSelectedCity(result);
                } else {
                    //单选城市
                    if (result.length() == 1) {
                        return;
                    }
                    finishWithCity(result);
                }
            }

        });

        hotCityAdapter.setOnItemClickListener(new HotCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picks the tapped city from the adapter's current list by position and sends it
                // down the same single or multi path as a list tap.
                List<HotCityBean> cities = hotCityAdapter.getCities();
                if (cities != null) {
                    String result = cities.get(position).city;
                    if (isSelectCities) {
                        addSelectedCity(result);
                    } else {
                        finishWithCity(result);
                    }
                }
            }
        });

    }

    public View createHeaderView() {
        View headerView = View.inflate(this, R.layout.headlayout, null);
        selectCityLine1Layout = headerView.findViewById(R.id.ll_select_city_line1);
        selectCityLine2Layout = headerView.findViewById(R.id.ll_select_city_line2);
        currentCityText = headerView.findViewById(R.id.tv_current_city_name);

        // Compares the located name with every list entry by containment in either direction, so a
        // located name "X市" matches a list entry "X". The first match is shown and made clickable;
        // if the last entry is reached without a match, the row is hidden.
        if (locatedCityName != null && !locatedCityName.equals("")) {
            //判断定位城市是否在城市列表中
            ArrayList<String> cities = CityRepository.getInstance().getCities();
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).contains(locatedCityName) || locatedCityName.contains(cities.get(i))) {
                    currentCityText.setText(cities.get(i));
                    headerView.findViewById(R.id.ll_click_location_city).setOnClickListener(this);
                    break;
                }
                if (i == cities.size() - 1) {
                    headerView.findViewById(R.id.ll_click_location_city).setVisibility(View.GONE);
                }
            }
        } else {
            headerView.findViewById(R.id.ll_click_location_city).setVisibility(View.GONE);
        }
        hotCitiesLayout = headerView.findViewById(R.id.ll_hot_cities);
        hotCitiesBottomLine = headerView.findViewById(R.id.hot_cities_bottom_line);

        // The hot-city section starts hidden, and its adapter is created here so initData can
        // attach its click listener.
        hotCitiesLayout.setVisibility(View.GONE);
        hotCitiesBottomLine.setVisibility(View.GONE);
        hotCityAdapter = new HotCityAdapter(this);

        hotCityGrid =  headerView.findViewById(R.id.gv);
        hotCityGrid.setAdapter(hotCityAdapter);

        selectedCityLayout1 = headerView.findViewById(R.id.rl_select_city1);
        selectedCityLayout2 = headerView.findViewById(R.id.rl_select_city2);
        selectedCityLayout3 = headerView.findViewById(R.id.rl_select_city3);
        selectedCityLayout4 = headerView.findViewById(R.id.rl_select_city4);
        selectedCityLayout5 = headerView.findViewById(R.id.rl_select_city5);
        selectedCityName1 = headerView.findViewById(R.id.tv_city_name1);
        selectedCityName2 = headerView.findViewById(R.id.tv_city_name2);
        selectedCityName3 = headerView.findViewById(R.id.tv_city_name3);
        selectedCityName4 = headerView.findViewById(R.id.tv_city_name4);
        selectedCityName5 = headerView.findViewById(R.id.tv_city_name5);
        //已选择城市的点击事件
        selectedCityLayout1.setOnClickListener(this);
        selectedCityLayout2.setOnClickListener(this);
        selectedCityLayout3.setOnClickListener(this);
        selectedCityLayout4.setOnClickListener(this);
        selectedCityLayout5.setOnClickListener(this);

        //处理最近城市的布局
        nearCityLayout1 = headerView.findViewById(R.id.ll_near_select_city_line1);
        nearCityLayout2 = headerView.findViewById(R.id.ll_near_select_city_line2);
        nearCityName1 = headerView.findViewById(R.id.tv_near_select_city1);
        nearCityName2 = headerView.findViewById(R.id.tv_near_select_city2);
        nearCityName3 = headerView.findViewById(R.id.tv_near_select_city3);
        nearCityName4 = headerView.findViewById(R.id.tv_near_select_city4);
        nearCityName5 = headerView.findViewById(R.id.tv_near_select_city5);
        //最近城市的点击事件
        nearCityName1.setOnClickListener(this);
        nearCityName2.setOnClickListener(this);
        nearCityName3.setOnClickListener(this);
        nearCityName4.setOnClickListener(this);
        nearCityName5.setOnClickListener(this);

        //多选城市时显示之前已选城市
        if (isSelectCities) {
            refreshSelectedCities();
            refreshNearCities();//最近选择城市
        } else {
            headerView.findViewById(R.id.ll_select_cities).setVisibility(View.GONE);
            headerView.findViewById(R.id.ll_near_select_city_parent).setVisibility(View.GONE);
        }

        return headerView;
    }

    @Override
    public void onClick(View v) {
        // Stays empty for the back button and the selected-slot taps, so the shared tail below
        // passes "" to addSelectedCity, which ignores it.
        String result = "";
        if (v.getId() == R.id.img_public_left) {
            finish();
        } else if (v.getId() == R.id.input_search_query) {
            //搜索
            Intent intent = new Intent(this, SelectedCityActivity.class);
            // Request code 911 is matched in onActivityResult, which takes the chosen name from
            // the "city" extra.
            startActivityForResult(intent, 911);
            return;
        } else if (v.getId() == R.id.tv_finish_right) {
            // The selection is saved as a JSON array under citiesSaveTag only when the caller
            // supplied no list of its own.
            String selectCitiesJson = gson.toJson(selectedCities);
            if (intentCities == null) {
                SharedPrefsUtil.putString(MyApplication.instance, "selected_cities", citiesSaveTag, selectCitiesJson);
            }

            //多选完成点击事件
            finishWithCities(selectedCities);
            return;
        }
        if (v.getId() == R.id.ll_click_location_city) {
            //点击定位城市
            if (currentCityText != null) {
                result = currentCityText.getText().toString();
            }

        } else if (R.id.tv_near_select_city1 == v.getId()) {
            result = nearCityName1.getText().toString();
        } else if (R.id.tv_near_select_city2 == v.getId()) {
            result = nearCityName2.getText().toString();
        } else if (R.id.tv_near_select_city3 == v.getId()) {
            result = nearCityName3.getText().toString();
        } else if (R.id.tv_near_select_city4 == v.getId()) {
            result = nearCityName4.getText().toString();
        } else if (R.id.tv_near_select_city5 == v.getId()) {
            result = nearCityName5.getText().toString();
        } else if (R.id.rl_select_city1 == v.getId()) {
            //撤销该城市已选择状态
            try {
                String city = selectedCities.get(0);
                //改变列表视图
                unhighlightCity(city);
                //移除选择
                selectedCities.remove(0);
                refreshSelectedCities();
                updateFinishButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.rl_select_city2 == v.getId()) {
            try {
                String city = selectedCities.get(1);
                //改变列表视图
                unhighlightCity(city);
                //移除选择
                selectedCities.remove(1);

                refreshSelectedCities();
                updateFinishButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.rl_select_city3 == v.getId()) {
            try {
                String city = selectedCities.get(2);
                //改变列表视图
                unhighlightCity(city);
                //移除选择
                selectedCities.remove(2);
                refreshSelectedCities();
                updateFinishButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.rl_select_city4 == v.getId()) {
            try {
                String city = selectedCities.get(3);
                //改变列表视图
                unhighlightCity(city);
                //移除选择
                selectedCities.remove(3);
                refreshSelectedCities();
                updateFinishButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.rl_select_city5 == v.getId()) {
            try {
                String city = selectedCities.get(4);
                //改变列表视图
                unhighlightCity(city);
                //移除选择
                selectedCities.remove(4);
                refreshSelectedCities();
                updateFinishButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Common tail for the located-city and recent-city taps: the chosen name is added in multi
        // mode or returned at once in single mode.
        if (isSelectCities) {
            //多选城市
            addSelectedCity(result);
        } else {
            finishWithCity(result);
        }
    }

    /**
     * Returns the city in the result bundle as sCode (cityId), sBelongCode (sortIndex), level and
     * sName. A null or empty name still finishes with RESULT_OK, but the bundle has no extras.
     */
    public void finishWithCity(String city) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        if (city != null && !city.equals("")) {
            CityInfo info = cityInfoMap.get(city);
            bundle.putInt("sCode", info.cityId);
            bundle.putInt("sBelongCode", info.sortIndex);
            bundle.putInt("level", info.level);
            bundle.putString("sName", city);
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 选择多个城市后返回
     */
    public void finishWithCities(ArrayList<String> cities) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cities", cities);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Checks run in order: empty name, duplicate, limit of five, then the "全国" rule. For example,
     * with ["A"] selected, adding "全国" is refused, and with ["全国"] selected, adding "B" is
     * refused. An accepted city is appended, moved to the front of nearCities, and the recent list
     * is saved and redrawn.
     */
    public void addSelectedCity(String city) {
        if (city == null || city.equals("")) {
            return;
        }
        if (selectedCities.contains(city)) {
            //不能重复选择相同城市
            Toast.makeText(MyApplication.instance, "不能重复选择同一城市", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedCities.size() >= 5) {
            //最多只能选择五个城市
            Toast.makeText(MyApplication.instance, "最多只能选择五个城市", Toast.LENGTH_SHORT).show();
            return;
        } else if ((city.equals("全国") && selectedCities.size() > 0) || selectedCities.contains("全国")) {
            //选择全国时只能单选
            Toast.makeText(MyApplication.instance, "选择全国只可单选", Toast.LENGTH_SHORT).show();
            return;
        }
        //添加一个城市进入选择列
        selectedCities.add(city);
        refreshSelectedCities();
        //已经选择的城市，加入最近选择城市列表
        nearCities.remove(city);
        nearCities.add(0, city);
        // Each call adds at most one entry, so at most six are present here and the copy keeps the
        // newest five.
        if (nearCities.size() > 5) {
            //最近选择城市最多只显示5个
            ArrayList<String> nearCitiesTemp = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                nearCitiesTemp.add(nearCities.get(i));
            }
            nearCities = nearCitiesTemp;
        }


        String jsonStrNear = gson.toJson(nearCities);
        SharedPrefsUtil.putString(MyApplication.instance, "selected_cities", "near_select_cities", jsonStrNear);

        refreshNearCities();
        //刷新完成按钮状态
        updateFinishButton();
    }

    /**
     * Only rows on screen are children of the ListView, so off-screen rows are not recoloured
     * here. Rows are matched by the exact text of their cityName view.
     */
    public void unhighlightCity(String city) {
        //改变列表视图
        for (int i = 0; i < cityListView.getChildCount(); i++) {
            View currentVisibleView = cityListView.getChildAt(i);
            TextView viewText = (TextView) currentVisibleView.findViewById(R.id.cityName);
            if (viewText != null) {
                String currentCity = viewText.getText().toString();
                if (currentCity.equals(city)) {
                    viewText.setTextColor(getResources().getColor(R.color.colorGrey));
                }
            }
        }
    }

    /**
     * 刷新已选择城市视图
     */
    public void refreshSelectedCities() {
        // Line one holds slots 1–3 and line two slots 4–5. The first loop fills the slots from
        // index 0 up to size - 1, and the second loop hides slots from 4 down to size; for
        // example, size 2 fills slots 1 and 2 and hides slots 5, 4 and 3. INVISIBLE keeps the
        // hidden slots' space, so the filled slots stay in place.
        if (selectedCities.size() == 0) {
            selectCityLine1Layout.setVisibility(View.GONE);
            selectCityLine2Layout.setVisibility(View.GONE);

        } else {
            if (selectedCities.size() > 0 && selectedCities.size() <= 3) {
                selectCityLine1Layout.setVisibility(View.VISIBLE);
                selectCityLine2Layout.setVisibility(View.GONE);
            } else {
                selectCityLine1Layout.setVisibility(View.VISIBLE);
                selectCityLine2Layout.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < selectedCities.size(); i++) {
                switch (i) {
                    case 0:
                        selectedCityName1.setVisibility(View.VISIBLE);
                        selectedCityName1.setText(selectedCities.get(i));
                        break;
                    case 1:

                        selectedCityLayout2.setVisibility(View.VISIBLE);
                        selectedCityName2.setText(selectedCities.get(i));
                        break;
                    case 2:

                        selectedCityLayout3.setVisibility(View.VISIBLE);
                        selectedCityName3.setText(selectedCities.get(i));
                        break;
                    case 3:

                        selectedCityLayout4.setVisibility(View.VISIBLE);
                        selectedCityName4.setText(selectedCities.get(i));
                        break;
                    case 4:
                        selectedCityLayout5.setVisibility(View.VISIBLE);
                        selectedCityName5.setText(selectedCities.get(i));
                        break;
                }
            }
            for (int i = 4; i >= selectedCities.size(); i--) {
                switch (i) {
                    case 0:
                        selectedCityLayout1.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        selectedCityLayout2.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        selectedCityLayout3.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        selectedCityLayout4.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        selectedCityLayout5.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search returns no data and is ignored; otherwise the name follows the same
        // single or multi path as a list tap.
        if (data != null) {
            if (requestCode == 911) {
                String singleCity = data.getExtras().getString("city");
                if (isSelectCities) {
                    addSelectedCity(singleCity);
                } else {
                    finishWithCity(singleCity);
                }
            }
        }
    }

    /**
     * 提示打开gps系统定位
     */
    public void showLocationDialog(String title, String content) {
        // The confirm button opens the system location source settings; both buttons dismiss the
        // dialog.
        final UsualDialog usualDialog = new UsualDialog(this, title, content, "前往开启", "取消", false);
        usualDialog.setClickListener(id -> {
            switch (id) {
                case R.id.tv_out:
                    //取消
                    usualDialog.dismiss();
                    break;
                case R.id.tv_enter:
                    //去开启
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    usualDialog.dismiss();
                    break;
            }
        });
        usualDialog.show();
    }


    public void refreshNearCities() {
        // Both branches fill slots 0..size-1, leaving lastNearIndex at size - 1; they differ only
        // in whether line two is shown. The loop below then blanks the slots above it, so for size
        // 2 slots 4, 3 and 2 are cleared. The reset to 0 makes the next call start clean.
        if (nearCities.size() == 0) {
            nearCityLayout1.setVisibility(View.GONE);
            nearCityLayout2.setVisibility(View.GONE);
        } else {
            if (nearCities.size() <= 3) {
                nearCityLayout1.setVisibility(View.VISIBLE);
                nearCityLayout2.setVisibility(View.GONE);
                for (int i = 0; i < nearCities.size(); i++) {
                    setNearCityText(i, false);
                }
            } else {
                nearCityLayout1.setVisibility(View.VISIBLE);
                nearCityLayout2.setVisibility(View.VISIBLE);
                for (int i = 0; i < nearCities.size(); i++) {
                    setNearCityText(i, false);
                }
            }
        }
        if (lastNearIndex < 4) {
            for (int index = 4; index > lastNearIndex; index--) {
                setNearCityText(index, true);
            }
        }
        lastNearIndex = 0;


    }

    public void setNearCityText(int index, boolean isClean) {
        // Fill calls record their index so refreshNearCities knows where blanking starts; clearing
        // calls leave it unchanged. An index outside 0..4 changes no view.
        if (!isClean) {
            lastNearIndex = index;
        }
        switch (index) {
            case 0:
                if (isClean) {
                    nearCityName1.setText("");
                } else {
                    nearCityName1.setText(nearCities.get(index));
                }
                break;
            case 1:
                if (isClean) {
                    nearCityName2.setText("");
                } else {
                    nearCityName2.setText(nearCities.get(index));
                }
                break;
            case 2:
                if (isClean) {
                    nearCityName3.setText("");
                } else {
                    nearCityName3.setText(nearCities.get(index));
                }
                break;
            case 3:
                if (isClean) {
                    nearCityName4.setText("");
                } else {
                    nearCityName4.setText(nearCities.get(index));
                }
                break;
            case 4:
                if (isClean) {
                    nearCityName5.setText("");
                } else {
                    nearCityName5.setText(nearCities.get(index));
                }
                break;
        }
    }

    public void updateFinishButton() {
        // Shows the count and enables the button when anything is selected, for example "完成(3)"
        // for three cities; with none it is disabled and greyed.
        if (selectedCities.size() > 0) {
            finishButton.setText("完成(" + selectedCities.size() + ")");
            finishButton.setEnabled(true);
            finishButton.setTextColor(0xff333333);
        } else {
            finishButton.setText("完成");
            finishButton.setEnabled(false);
            finishButton.setTextColor(0xff666666);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 200 is the request sent from onResume. The permission is checked again rather
            // than reading grantResults, and the location is requested only if it was granted.
            case 200:
                boolean have = false;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
                    have = true;
                } else {
                    have = false;
                }
                if (have) {
                    BottomActivity.instance.requestLocation();
                }
                break;
        }
    }

}
