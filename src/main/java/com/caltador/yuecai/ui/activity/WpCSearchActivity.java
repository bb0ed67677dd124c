/*
 * Searches by name as the user types and lists the matching names. Each text change with non-blank
 * input sends the trimmed text as name to the search endpoint. showResults takes a JSON array of
 * results, rebuilds resultNames and refreshes the ArrayAdapter that loadData built over that same
 * list. Tapping a name opens QueryListActivity for it, and the cancel text closes the screen.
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
import com.test.CreditSearchPresenter;
import com.test.WpCSearchPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.QuerylogBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class WpCSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchInput;

    private TextView cancelText,describeText, emptyText;

    private ArrayAdapter resultAdapter;

    private ListView resultList;

    private ArrayList<QuerylogBean> results;

    /**
     * Backs the list adapter directly: showResults edits this list in place and then notifies the
     * adapter. Replacing it with a new list object would leave the adapter showing the old one.
     */
    private List<String> resultNames = new ArrayList<>();

    /**
     * Latest trimmed search text, also quoted in the results caption.
     */
    private String keyword;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected WpCSearchPresenter newPresenter() {
        return new WpCSearchPresenter(this);
    }

    protected CreditSearchPresenter newModel() {
        return new CreditSearchPresenter(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.ll_title));
        cancelText = (TextView) findViewById(R.id.cancel);
        describeText = (TextView) findViewById(R.id.tv_describe);
        emptyText = (TextView) findViewById(R.id.textview);

        searchInput = (EditText) findViewById(R.id.input_et_add);
        resultList = (ListView) findViewById(R.id.city_listView);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank input sends nothing and leaves the previous results on screen; every other
                // text change sends its own request.
                keyword = searchInput.getText().toString().trim();

                if(keyword == null || keyword.equals("")){
                    return;
                }
                HashMap<String,String> map = new HashMap<>();
                map.put("name",keyword);
                ((WpCSearchPresenter)presenter).request(map,"api/v1/creditinquiry/search");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        cancelText.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        //关键字点击事件
        resultAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, resultNames);
        // The adapter is created here, and showResults calls notifyDataSetChanged on it, so that
        // call relies on loadData having run first.
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes resultNames, which holds the adapter's rows in the same order.
                Intent intent = new Intent(WpCSearchActivity.this,QueryListActivity.class);
                intent.putExtra("name",resultNames.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.workplace_credit_search;
    }

    public void showResults(JSONArray jsonArray){
            // A null or empty array shows the empty text and hides the list and caption, but keeps
            // the old names in resultNames.
            if (jsonArray == null || jsonArray.length() <= 0) {
                emptyText.setVisibility(View.VISIBLE);
                describeText.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
            }else {
                Type type = new TypeToken<ArrayList<QuerylogBean>>() {
                }.getType();
                results = loader.fromJson(jsonArray.toString(), type);


                // Names are cleared and refilled in result order, one per QuerylogBean.
                resultNames.clear();
                for(int i=0;i<results.size();i++){
                    resultNames.add(results.get(i).name);
                }

                if (resultNames.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    describeText.setVisibility(View.GONE);
                    resultList.setVisibility(View.GONE);

                }else {

                    emptyText.setVisibility(View.GONE);
                    describeText.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.VISIBLE);
                    // The caption quotes the current value of keyword.
                    describeText.setText("与“" + keyword + "”有关的公司或个人");

                }
                resultAdapter.notifyDataSetChanged();
            }


    }
}
