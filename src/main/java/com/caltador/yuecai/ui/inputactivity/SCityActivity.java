/*
 * Lets the user pick a city from a server-provided list, narrowed live by the text typed into the
 * search box. loadData asks the presenter for the list. parseCityResponse turns a response bean
 * into CityBean objects, fills two index-aligned lists of names and ids, and binds the names to
 * the ListView. The integer extra "anInt" picks the mode: 0 sends the chosen city on to
 * AreaActivity and relays that screen's 4004 reply back, while any other value starts location and
 * returns the city directly with result code 3003. The text watcher only filters once
 * parseCityResponse has set cityBeans and arrayAdapter.
 */
package com.caltador.yuecai.ui.inputactivity;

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
import com.test.CitySelectPresenter;
import com.test.LocationHelper;
import com.test.SCityPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.CityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class SCityActivity extends BaseActivity {
    private TextView textView;
    private EditText mEditText_input_editText;
    private ListView city_listView;
    /**
     * Null until parseCityResponse succeeds; the text watcher checks this, so typing before the
     * list arrives changes nothing.
     */
    private ArrayList<CityBean> cityBeans;
    private ArrayAdapter arrayAdapter;
    private ImageView tv_fanhui;
    String city_name;
    /**
     * Backing list of arrayAdapter: filtering clears and refills it in place, then
     * notifyDataSetChanged redraws. city_ids must keep the same length and order, because a
     * clicked position indexes both lists.
     */
    List<String> city_names = new ArrayList<>();
    List<String> city_ids = new ArrayList<>();

    List<String> city_names2 = new ArrayList<>();
    List<String> city_ids2 = new ArrayList<>();
    private TextView tv_login;
    /**
     * Mode read from the "anInt" extra; 0 means the area step follows, and any other value returns
     * the city straight away.
     */
    int anInt = 0;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected SCityPresenter newPresenter() {
        return new SCityPresenter(this);
    }

    protected CitySelectPresenter newModel() {
        return new CitySelectPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scity;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_mine_ll));
        tv_fanhui = (ImageView) findViewById(R.id.fanhui);
        textView = (TextView) findViewById(R.id.textview);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCityActivity.this.finish();
            }
        });
        mEditText_input_editText = (EditText) findViewById(R.id.input_et_add);
        city_listView = (ListView) findViewById(R.id.city_listView);
        mEditText_input_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                city_name = mEditText_input_editText.getText().toString().trim();
                if (city_name != null && cityBeans != null && arrayAdapter != null) {
                    city_names.clear();
                    city_ids.clear();
                    for (int i = 0; i <= cityBeans.size() - 1; i++) {
                        // Matches on the raw text s as a substring, so an empty box matches every
                        // city and restores the full list. Typing one character keeps each city
                        // whose name contains it.
                        if (cityBeans.get(i).city_name.contains(s)) {
                            city_names.add(cityBeans.get(i).city_name);
                            city_ids.add(String.valueOf(cityBeans.get(i).city_id));
                        }
                    }
                    // textView is the empty-result view: it is shown with the list hidden when
                    // nothing matches, and swapped back as soon as one city matches.
                    if (city_names.size() == 0) {
                        textView.setVisibility(View.VISIBLE);
                        city_listView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.GONE);
                        city_listView.setVisibility(View.VISIBLE);
                    }
                    arrayAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Intent intent1;
        try {
            intent1 = getIntent();
            // parseInt throws if the extra is missing or not a number; the catch below then skips
            // the title and hint setup, and anInt stays 0.
            anInt = Integer.parseInt(intent1.getStringExtra("anInt"));
            if (anInt == 0) {
                String title = intent1.getStringExtra("title");
                if (title != null) {
                    tv_login.setText(title);
                }
                String hint = intent1.getStringExtra("hint");
                if (hint != null) {
                    mEditText_input_editText.setHint(hint);
                }
            } else {
                // The non-zero mode starts location with the application context rather than this
                // activity.
                new LocationHelper().startLocation(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
        // The request carries no parameters; only the endpoint path selects the city list.
        HashMap<String, String> params = new HashMap<>();
        ((SCityPresenter) presenter).request(params, "api/v1/province/cityname");

    }

    public void parseCityResponse(BaseCallBackBean bean) {
        try {
            JSONArray dataArray = null;
            // bean.data is re-serialized through loader and wrapped in a JSONArray, so data that
            // is not a JSON array throws here, and the catch leaves the list unbound.
            dataArray = new JSONArray(loader.toJson(bean.data));
            cityBeans = loader.fromJson(dataArray.toString(), new TypeToken<ArrayList<CityBean>>() {
            }.getType());
            city_name = mEditText_input_editText.getText().toString().trim();
            // Starts with every city, whatever the box already holds.
            for (int i = 0; i <= cityBeans.size() - 1; i++) {
                city_names.add(cityBeans.get(i).city_name);
                city_ids.add(String.valueOf(cityBeans.get(i).city_id));
            }
            arrayAdapter = new ArrayAdapter(
                    SCityActivity.this,
                    android.R.layout.simple_list_item_1,
                    city_names);
            city_listView.setAdapter(arrayAdapter);
            city_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position refers to the current, possibly filtered, city_names, and city_ids
                    // holds the matching id at the same index.
                    String city_name = city_names.get(position);
                    String city_id = city_ids.get(position);
                    if (anInt == 0) {
                        // Request code 200 is what onActivityResult checks to recognise
                        // AreaActivity's reply.
                        SCityActivity.this.startActivityForResult(
                                new Intent(SCityActivity.this, AreaActivity.class)
                                        .putExtra("city_id", city_id)
                                        .putExtra("city_name", city_name),
                                200
                        );
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("city_name", city_names.get(position));
                        intent.putExtra("city_id", city_ids.get(position));
                        // Result code 3003 with the city_name and city_id extras tells the caller
                        // a city was chosen directly.
                        SCityActivity.this.setResult(3003, intent);
                        finish();
                    }
                }
            });
            city_listView.setTextFilterEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 4004 reply from the AreaActivity request, with data, is forwarded: the same code
        // and extras go back to this screen's caller and the screen closes, so both screens leave
        // together.
        if (data != null && requestCode == 200 && resultCode == 4004) {
            setResult(4004, data);
            finish();
        }
    }
}
