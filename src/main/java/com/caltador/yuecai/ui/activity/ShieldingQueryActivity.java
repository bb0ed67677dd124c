/*
 * Searches companies by name as the user types and lists the matching names. Each text change
 * sends the trimmed input to the search endpoint through ShieldingQueryPresenter.
 * handleSearchResult turns a result array into names in companyNames, the list behind the
 * ArrayAdapter that loadData installs, and switches between the list with its description and the
 * empty-state view. Cancel closes the screen, and the block button opens ShieldingCompanyActivity.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ShieldingQueryPresenter;
import com.test.ShieldingQueryPresenter2;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.QuerylogBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class ShieldingQueryActivity extends BaseActivity implements View.OnClickListener {
    private TextView cancelTextView;
    private TextView describeTextView;
    private TextView emptyTextView;
    private EditText editText;
    private ListView resultListView;
    private Button blockButton;
    private String keyword;
    /**
     * Beans from the latest non-empty search result; only their names reach the list.
     */
    private ArrayList<QuerylogBean> searchLog;
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Created once and shared with arrayAdapter, so it is edited in place and never replaced.
     */
    private List<String> companyNames = new ArrayList();

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected ShieldingQueryPresenter newPresenter() {
        return new ShieldingQueryPresenter(this);
    }

    protected ShieldingQueryPresenter2 newModel() {
        return new ShieldingQueryPresenter2(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.ll_title));
        this.cancelTextView = (TextView) this.findViewById(R.id.cancel);
        this.describeTextView = (TextView) this.findViewById(R.id.tv_describe);
        this.emptyTextView = (TextView) this.findViewById(R.id.textview);
        this.editText = (EditText) this.findViewById(R.id.input_et_add);
        this.resultListView = (ListView) this.findViewById(R.id.city_listView);
        this.blockButton = (Button) this.findViewById(R.id.pingbi_btn);
        this.editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed span, so each keystroke sends one
                // request for the full current text, e.g. typing a third letter sends all three.
                keyword = editText.getText().toString().trim();
                // Blank or all-space input sends nothing and leaves the previous results on
                // screen.
                if (keyword == null || keyword.equals("")) {
                    return;
                }

                HashMap<String,String> params=new HashMap<>();
                params.put("name",keyword);
                ((ShieldingQueryPresenter) presenter).request(params,"api/v1/creditinquiry/search");
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
        cancelTextView.setOnClickListener(this);
        blockButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The adapter wraps companyNames directly. handleSearchResult depends on this adapter
        // existing before any result arrives.
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, companyNames);
        resultListView.setAdapter(arrayAdapter);
        this.resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.pingbi_btn:
                // Opens the blocked list without finishing this screen, so it stays underneath.
                Intent intent = new Intent(MyApplication.instance, ShieldingCompanyActivity.class);
                startActivity(intent);
                break;
        }
    }

    // 处理公司搜索结果
    public void handleSearchResult(JSONArray json) {
        if (null!=json && json.length()>0){
            // Each array element becomes a QuerylogBean through loader, and its name field is what
            // the list shows.
            searchLog =  loader.fromJson(json.toString(),new TypeToken<ArrayList<QuerylogBean>>(){}.getType());

            // Cleared before refilling so names from an earlier search do not linger, e.g. a
            // result of 3 beans leaves exactly 3 names.
            companyNames.clear();
            for (int i=0;i<searchLog.size();++i){
                companyNames.add(searchLog.get(i).name);
            }
            if (companyNames.size() == 0){
                emptyTextView.setVisibility(View.VISIBLE);
                describeTextView.setVisibility(View.GONE);
                resultListView.setVisibility(View.GONE);
            }else {
                // Names are present, so the list and its description are shown. The description
                // puts the keyword inside the quotes, e.g. abc yields 与“abc”有关的公司.
                emptyTextView.setVisibility(View.GONE);
                describeTextView.setVisibility(View.VISIBLE);
                resultListView.setVisibility(View.VISIBLE);
                // this.keyword is the query text at the time the result is handled.
                describeTextView.setText("与“" + this.keyword + "”有关的公司");
            }
            // Needed after the in-place edits to companyNames so the ListView redraws.
            arrayAdapter.notifyDataSetChanged();
        }else {
            // Null or empty JSON hides the list and description but leaves companyNames and the
            // adapter unchanged.
            emptyTextView.setVisibility(View.VISIBLE);
            describeTextView.setVisibility(View.GONE);
            resultListView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shieldingquery;
    }
}
