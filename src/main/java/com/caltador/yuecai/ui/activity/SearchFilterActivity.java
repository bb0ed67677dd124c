/*
 * Searches by name as the user types. Each non-empty change sends the keyword to the search
 * endpoint. The model's onSuccess replaces resultNames with the names from the reply and refreshes
 * resultAdapter. Tapping a row opens QueryListActivity with that name. resultNames is shared by
 * the watcher's results, the adapter and the click handler.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.BaseCallBackBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchFilterActivity extends BaseActivity implements View.OnClickListener {

    private TextView cancel;
    private TextView tv_describe;
    private EditText input_et_add;
    private ListView city_listView;

    private String keyword;
    private ArrayAdapter resultAdapter;
    /**
     * Holds the list shown in the ListView; it is refilled in place by onSuccess and indexed by
     * row position on click.
     */
    private List<String> resultNames = new ArrayList<>();
   private TextView textview;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.ll_title));
        cancel = (TextView) findViewById(R.id.cancel);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        textview = (TextView) findViewById(R.id.textview);//输入提示
        input_et_add = (EditText) findViewById(R.id.input_et_add);
        city_listView = (ListView) findViewById(R.id.city_listView);
        //输入关键字时搜索
        input_et_add.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text sends no request and leaves the previous results on screen.
                keyword = input_et_add.getText().toString().trim();
                if (keyword != null && !keyword.equals("")) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("name", keyword);
                    // A request goes out for every change, so typing "abc" sends three searches,
                    // for "a", "ab" and "abc".
                    presenter.request(params, "api/v1/creditinquiry/search");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        cancel.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The adapter uses resultNames as its backing list, so changes to that list show up after
        // notifyDataSetChanged.
        resultAdapter = new ArrayAdapter<>(SearchFilterActivity.this, android.R.layout.simple_list_item_1, resultNames);
        city_listView.setAdapter(resultAdapter);
        city_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchFilterActivity.this, QueryListActivity.class);
                // position indexes resultNames directly, which works because the adapter is built
                // on this same list.
                intent.putExtra("name", resultNames.get(position));
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_searchfilter;
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public BaseModel createModel() {
        // The names of the search reply fill the list that resultAdapter shows.
        return new BaseModel<SearchFilterActivity>(this) {
            @Override
            public void onSuccess(String url, BaseCallBackBean bean) throws JSONException {
                // Replies from other URLs, or with a non-zero cscode, are ignored and the list
                // stays as it was.
                if ("api/v1/creditinquiry/search".equals(url) && bean.cscode == 0) {
                    // bean.data is turned into a JSON string with jsonUtils and parsed as an
                    // array, so each element must be an object.
                    JSONArray rows = new JSONArray(jsonUtils.toJson(bean.data));
                    // The list is cleared before it is refilled, so old names do not mix with new
                    // ones; optString gives an empty string for an element without "name".
                    resultNames.clear();
                    for (int i = 0; i < rows.length(); i++) {
                        resultNames.add(rows.getJSONObject(i).optString("name"));
                    }
                    // This relies on loadData having already created resultAdapter.
                    resultAdapter.notifyDataSetChanged();
                }
            }
        };
    }
}
