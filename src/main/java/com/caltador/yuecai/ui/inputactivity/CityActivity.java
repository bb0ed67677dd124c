/*
 * Lets the user pick a city from a bundled asset list with live search, then either returns it or
 * continues to area selection. initView reads the launch extras, and loadCityFile reads city2.json
 * on an IO thread and delivers the text to the main thread. There parseCities builds the
 * index-aligned name and id lists and the adapter. Typing refilters those lists in place. With
 * mode 0 a tap opens AreaActivity and the area result is passed back with code 4004; otherwise the
 * city returns directly with code 3003.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.CityBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.google.gson.reflect.TypeToken;

public class CityActivity extends BaseActivity {

    /**
     * This is the full parsed list, kept so each search can rebuild cityNames and cityIds from it.
     * It stays null until the asset has been parsed.
     */
    private ArrayList<CityBean> cities;
    /**
     * cityNames is the adapter's backing list, and cityIds holds the matching ids at the same
     * positions. A tap at position p reads index p from both lists.
     */
    List<String> cityNames = new ArrayList<>();
    List<String> cityIds = new ArrayList<>();
    List<String> areaNames = new ArrayList<>();
    List<String> areaIds = new ArrayList<>();
    private ListView cityListView;
    private ArrayAdapter cityAdapter;
    private EditText searchEdit;
    private TextView emptyView, titleView;
    String searchText;
    private ImageView backButton;
    int mode = 0;//判断是否需要进入城市搜索或者县城区域

    @Override
    public int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_mine_ll));
        backButton = (ImageView) findViewById(R.id.fanhui);
        emptyView = (TextView) findViewById(R.id.textview);
        titleView = (TextView) findViewById(R.id.tv_login);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit = (EditText) findViewById(R.id.input_et_add);
        cityListView = (ListView) findViewById(R.id.city_listView);
        try {
            Intent intent = getIntent();
            // The mode arrives as a string extra. If "anInt" is missing or not a number, parseInt
            // throws, mode stays 0, and the title and hint extras are not applied either.
            mode = Integer.parseInt(intent.getStringExtra("anInt"));
            String title = intent.getStringExtra("title");
            if (title != null) {
                titleView.setText(title);
            }
            String hint = intent.getStringExtra("hint");
            if (hint != null) {
                searchEdit.setHint(hint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchText = searchEdit.getText().toString().trim();
                // Until parseCities has run, cities and cityAdapter are null and keystrokes are
                // ignored. Text typed before parsing is not applied, so the full list shows until
                // the next edit.
                if (searchText != null && cities != null && cityAdapter != null) {
                    cityNames.clear();
                    cityIds.clear();
                    for (int i = 0; i <= cities.size() - 1; i++) {
                        // Matching is a plain substring test on the raw CharSequence s. An empty
                        // field matches every name, so clearing the search restores the full list.
                        if (cities.get(i).city_name.contains(s)) {
                            cityNames.add(cities.get(i).city_name);
                            cityIds.add(String.valueOf(cities.get(i).city_id));
                        }
                    }
                    if (cityNames.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        cityListView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        cityListView.setVisibility(View.VISIBLE);
                    }
                    // The adapter holds cityNames itself, so clearing and refilling that list and
                    // then calling this notify is what refreshes the rows.
                    cityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadCityFile(this, "city2.json");//读取本地城市文件
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    //region 获取省市区域

    /**
     * 解析城市数据
     */
    private void parseCities(String cirtyjson) {
        try {
            //处理地址数据
            JSONArray data = new JSONObject(cirtyjson).optJSONArray("data");
            // loader.fromJson, given the Gson TypeToken type, yields an ArrayList<CityBean>. From
            // each entry, city_name is read, and city_id is converted with String.valueOf.
            cities = loader.fromJson(data.toString(), new TypeToken<ArrayList<CityBean>>() {}.getType());
            //获取数据后
            searchText = searchEdit.getText().toString().trim();//搜索框中文字
            for (int i = 0; i <= cities.size() - 1; i++) {
                cityNames.add(cities.get(i).city_name);
                cityIds.add(String.valueOf(cities.get(i).city_id));
            }
            //适配数据适配器
            cityAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, cityNames);
            //添加到列表中
            cityListView.setAdapter(cityAdapter);
            cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //判断点击的是城市还是区域
                    if (mode == 0) {//点击了城市需要进去区域
                        Intent intent = new Intent(CityActivity.this, AreaActivity.class);
                        intent.putExtra("city_id", cityIds.get(position));
                        intent.putExtra("city_name", cityNames.get(position));
                        startActivityForResult(intent, 200);
                    } else {//直接返回所选城市
                        Intent intent = new Intent();
                        intent.putExtra("city_name", cityNames.get(position));
                        intent.putExtra("city_id", cityIds.get(position));
                        setResult(3003, intent);
                        finish();
                    }

                }
            });
            cityListView.setTextFilterEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步读取文件
     */
    private void loadCityFile(Context context, String fileName) {
        final Context fcontext = context;
        final String ffileName = fileName;
        // The read runs on Schedulers.io and the result is observed on the main thread, because
        // parseCities touches views.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                readAssetLines(fcontext, ffileName, subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    // Exceptions from the read are caught inside readAssetLines, so none reach
                    // here, and a failed read just leaves the list empty.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object cirtyjson) {
                        handleCities((String) cirtyjson);
                    }

                    public void handleCities(String cirtyjson) {
                        //解析出城市数据
                        parseCities(cirtyjson);
                    }
                });
    }

    /**
     * 行读取文件
     */
    private static void readAssetLines(Context context, String fileName, Subscriber subscriber) {

        StringBuilder sb = new StringBuilder();
        // Lines are joined with no separator, which suits JSON because newlines there are only
        // whitespace. onNext is sent once, only after the whole file has been read, and
        // onCompleted is never signalled.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(fileName)))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            subscriber.onNext(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region 得到区域返回的数据处理

    /**
     * 结果处理方法，区域选择返回后的操作
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        携带数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result from the AreaActivity started with code 200 and finishing with 4004 is
        // forwarded. Its intent already carries the city and area fields, so it goes upward as-is
        // and this screen closes too. Any other result, such as Back from the area screen, keeps
        // the city list open.
        if (data != null && requestCode == 200 && resultCode == 4004) {
            setResult(4004, data);
            finish();
        }
    }

    //endregion
}
