/*
 * Shows the areas of one city as a tappable list and hands the choice back to the caller. initView
 * reads city_id and city_name from the launching intent, shows the loading dialog and binds
 * areaAdapter to areaNames. loadData then sends city_id to the area endpoint through
 * AreaPresenter. A tap returns the area and the city together with result code 4004, which
 * CityActivity forwards unchanged to its own caller.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.test.AreaCallback;
import com.test.AreaPresenter;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaActivity extends BaseActivity {

    String cityId, cityName;
    /**
     * These lists are not filled here. areaAdapter is bound to areaNames, and a tap reads the same
     * index from areaIds, so both lists must keep the same length and order.
     */
    public List<String> areaNames = new ArrayList<>();
    public List<String> areaIds = new ArrayList<>();
    public ListView areaListView;
    public ArrayAdapter areaAdapter;
    public LoadingDialog loadingDialog;
    ImageView backButton;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected AreaPresenter newPresenter() {
        return new AreaPresenter(this);
    }

    protected AreaCallback newModel() {
        return new AreaCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_mine_ll));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        Intent intent = getIntent();
        cityId = intent.getStringExtra("city_id");
        cityName = intent.getStringExtra("city_name");
        areaListView = (ListView) findViewById(R.id.area_listView);
        areaAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, areaNames);
        areaListView.setAdapter(areaAdapter);
        areaListView.setTextFilterEnabled(true);
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("area_name", areaNames.get(position));
                intent.putExtra("area_id", areaIds.get(position));
                intent.putExtra("city_name", cityName);
                intent.putExtra("city_id", cityId);
                // 4004 is the code CityActivity.onActivityResult checks before passing this intent
                // upward. The city values come from this screen's own launch extras, not from the
                // tapped row.
                setResult(4004, intent);
                finish();
            }
        });
        backButton = (ImageView) findViewById(R.id.fanhui);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // cityId was set in initView from the launching intent; if that extra was missing, the map
        // carries a null value.
        map.put("city_id", cityId);
        ((AreaPresenter) presenter).request(map, "api/v1/province/area");
    }

}
