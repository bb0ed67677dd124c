/*
 * Lets the user pick or type a wanted job, either by browsing a two-level category tree or by
 * searching a flat list, both read from asset JSON files. loadData reads job_name.json on an io
 * thread. parseJobData then adds one row per top-level category to contentLayout and chains a read
 * of job_name_all.json, whose entries become jobSearchList for the text watcher. Tapping a
 * category opens the end drawer with its subcategories and their jobs, and typing hides the drawer
 * and lists matching names. A search hit returns job_id and job_name, while the confirm button
 * returns the typed text under jobname, both as result code 3.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.InputJobPresenter;
import com.test.JobListCallback;
import com.test.JobSelectAdapter;
import com.test.KeyboardUtil;
import com.test.LeftMenuAdapter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.InputJobBean;
import com.caltador.yuecai.bean.InputJobSearchBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.google.gson.reflect.TypeToken;

/**
 * APP输入意向岗位页面
 */

public class InputJobActivity extends BaseActivity implements View.OnClickListener {


    private ImageView backButton;// 返回键
    private TextView sureButton;// 确定键
    private String jobName;
    private EditText jobEdit;
    private ListView menuListView;
    private ListView homeListView;
    private LeftMenuAdapter menuAdapter;
    private JobSelectAdapter homeAdapter;
    public LinearLayout contentLayout;
    DrawerLayout drawerLayout;
    /**
     * Top-level categories from job_name.json; each holds son subcategories, and each of those
     * holds gf job entries.
     */
    public ArrayList<InputJobBean> jobList;
    /**
     * Stays null until the second asset has been parsed; the search loop checks for that.
     */
    public ArrayList<InputJobSearchBean> jobSearchList;
    String keyword;
    private ArrayAdapter searchAdapter;
    private ListView searchListView;
    private TextView emptyView;// 搜索结果为空
    private ImageView clearButton;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected InputJobPresenter newPresenter() {
        return new InputJobPresenter(this);
    }

    protected JobListCallback newModel() {
        return new JobListCallback(this);
    }


    @Override
    public void initView() {
        searchListView = (ListView) findViewById(R.id.listView);
        // Hidden at start so the category view shows until something is typed.
        searchListView.setVisibility(View.GONE);
        clearButton = (ImageView) findViewById(R.id.del_xx);
        emptyView = (TextView) findViewById(R.id.tv_search);
        drawerLayout = (DrawerLayout) findViewById(R.id.main_dl);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        fixTitlePadding(findViewById(R.id.input_jbo_ll));
        jobEdit = (EditText) findViewById(R.id.input_et_jbo);
        backButton = (ImageView) findViewById(R.id.input_job_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sureButton = (TextView) findViewById(R.id.job_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the typed text as is, even when empty, with no id attached.
                jobName = jobEdit.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("jobname", jobName);
                setResult(3, intent);
                finish();
            }
        });
        try {
            Intent intent = getIntent();
            jobName = intent.getStringExtra("jobname");
            if (jobName != null) {
                jobEdit.setText(jobName);
                jobEdit.setSelection(jobName.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        menuListView = (ListView) findViewById(R.id.lv_menu);
        homeListView = (ListView) findViewById(R.id.lv_home);

    }

    @Override
    public void loadData() {
        // Type 1 selects parseJobData; the flat search list is loaded afterwards from inside that
        // parser.
        loadAssetJson(this, "job_name.json", 1);
    }

    @Override
    public void initData() {
        // Relies on initView having assigned clearButton, jobEdit and the list views.
        clearButton.setOnClickListener(this);
        jobEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = jobEdit.getText().toString().trim();
                // Non-blank text switches to search mode and hides the drawer. Blank text, for
                // example after the clear button, restores the drawer and hides both search views.
                if (keyword != null && !keyword.equals("")) {
                    searchListView.setVisibility(View.VISIBLE);
                    drawerLayout.setVisibility(View.GONE);
                    List<String> resultData = new ArrayList<>();
                    // gfId is filled in step with resultData so a tapped position indexes the
                    // matching id. It is final so the item listener can capture it.
                    final List<String> gfId = new ArrayList<>();
                    // If jobSearchList is still null the loop never runs, the result stays empty
                    // and the empty view shows.
                    for (int i = 0; jobSearchList != null && i <= jobSearchList.size() - 1; i++) {
                        if (jobSearchList.get(i).job_name.contains(s)) {
                            resultData.add(jobSearchList.get(i).job_name);
                            gfId.add(String.valueOf(jobSearchList.get(i).id));
                        }
                    }

                    if (resultData.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        searchListView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        searchListView.setVisibility(View.VISIBLE);
                        //绑定适配器
                        searchAdapter = new ArrayAdapter(InputJobActivity.this, android.R.layout.simple_list_item_1, resultData);
                        searchListView.setAdapter(searchAdapter);
                        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The name comes from the adapter and the id from gfId at the same
                                // position; tapping row 2 returns resultData[2] and gfId[2] as
                                // strings.
                                String searchJobName = String.valueOf(parent.getAdapter().getItem(position));
                                String searchGfId = gfId.get(position);
                                Intent intent = new Intent();
                                intent.putExtra("job_id", searchGfId);
                                intent.putExtra("job_name", searchJobName);
                                setResult(3, intent);
                                finish();
                            }
                        });
                        searchListView.setTextFilterEnabled(true);
                    }
                } else {
                    searchListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    drawerLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_input_job;
    }


    /**
     * 在io线程读取assets目录下的json文件，在主线程按type解析：
     * type为1时解析岗位分类，否则解析用于搜索的岗位列表
     *
     * @param mContext
     * @param assetsPathName :assets目录下的json文件名
     * @param type
     */
    private void loadAssetJson(final Context mContext, final String assetsPathName, final int type) {
        // readAssetJson runs on an io thread and emits the whole file as one string. onNext is
        // delivered on the main thread, where the views can be changed. readAssetJson catches its
        // own read errors, so a failed read emits nothing and the screen gets no data from that
        // file.
        Observable
                .create((Observable.OnSubscribe<String>) subscriber -> readAssetJson(mContext, assetsPathName, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    public void handleResult(String jsonStr) {
                        // type is captured from the enclosing call, so each subscription keeps its
                        // own choice of parser.
                        if (type == 1) {
                            parseJobData(jsonStr);
                        } else {
                            parseJobSearchData(jsonStr);
                        }
                    }
                });

    }

    private void parseJobData(String jsonStr) {
        try {
            JSONObject mainObject = new JSONObject(jsonStr);
            // Only the data array is used. It is turned back into text so loader.fromJson can map
            // it to a list of InputJobBean through the TypeToken's generic type.
            JSONArray dataObject = mainObject.optJSONArray("data");
            jobList = loader.fromJson(dataObject.toString(), new TypeToken<ArrayList<InputJobBean>>() {
            }.getType());
            for (int i = 0; i <= jobList.size() - 1; i++) {
                // One inflated job_item row per category is appended to contentLayout, in data
                // order.
                View rootView = View.inflate(InputJobActivity.this, R.layout.job_item, null);
                TextView textView = (TextView) rootView.findViewById(R.id.job_tv_item);
                textView.setText(jobList.get(i).job_name);
                // finalI is an effectively final copy of i so the click listener can use it.
                int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilt on every category tap. The subcategory names fill the drawer
                        // menu with index 0 marked selected, and the job list shows the first
                        // subcategory's gf entries.
                        List<String> menuData = new ArrayList<>();
                        for (int j = 0; j <= jobList.get(finalI).son.size() - 1; j++) {
                            menuData.add(jobList.get(finalI).son.get(j).getjob_name());
                        }
                        drawerLayout.openDrawer(GravityCompat.END);
                        menuAdapter = new LeftMenuAdapter(InputJobActivity.this, menuData);
                        menuListView.setAdapter(menuAdapter);
                        menuAdapter.setSelectedIndex(0);
                        menuAdapter.notifyDataSetInvalidated();


                        List<String> homeData = new ArrayList<>();
                        // Ids are kept as strings in the same order as homeData so the adapter can
                        // pair each name with its id by position.
                        List<String> gfId = new ArrayList<>();
                        for (int k = 0; k <= jobList.get(finalI).son.get(0).gf.size() - 1; k++) {
                            homeData.add(jobList.get(finalI).son.get(0).gf.get(k).
                                    getjob_name());
                            gfId.add(String.valueOf(jobList.get(finalI).son.get(0).gf.get(k).getid()));

                        }
                        homeAdapter = new JobSelectAdapter(InputJobActivity.this, homeData, gfId, InputJobActivity.this);
                        homeListView.setAdapter(homeAdapter);

                        // Registered again on each category tap, so the listener reads the
                        // subcategories of the category tapped last; choosing subcategory 2 swaps
                        // the job list to son[2].gf.
                        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                // Hides the keyboard through jobEdit before the lists are
                                // refreshed.
                                KeyboardUtil.hideKeyboard(jobEdit, MyApplication.instance);
                                menuAdapter.setSelectedIndex(position);
                                menuAdapter.notifyDataSetInvalidated();
                                List<String> homeData = new ArrayList<>();
                                List<String> gfId = new ArrayList<>();
                                for (int n = 0; n <= jobList.get(finalI).son.get(position).gf.size() - 1; n++) {
                                    homeData.add(jobList.get(finalI).son.get(position).gf.get(n).getjob_name());
                                    gfId.add(String.valueOf(jobList.get(finalI).son.get(position).gf.get(n).getid()));
                                }
                                homeAdapter = new JobSelectAdapter(InputJobActivity.this, homeData, gfId, InputJobActivity.this);
                                homeListView.setAdapter(homeAdapter);
                            }
                        });


                    }
                });
                contentLayout.addView(rootView);

            }
            // The call is chained here, so the search list loads only after the category rows have
            // been built. If parsing throws JSONException, the search data is never loaded.
            loadAssetJson(this, "job_name_all.json", 0);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseJobSearchData(String jsonStr) {
        try {
            JSONObject mainObject = new JSONObject(jsonStr);
            JSONArray dataObject = mainObject.optJSONArray("data");
            // Each entry must supply job_name and id for the text watcher. Any exception leaves
            // jobSearchList as it was, which at first is null.
            jobSearchList = loader.fromJson(dataObject.toString(), new TypeToken<ArrayList<InputJobSearchBean>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void readAssetJson(Context mContext, String assetsPathName, Subscriber<? super String> subscriber) {
        // Lines are appended without separators; JSON parsing accepts this because newlines
        // between tokens are only whitespace.
        StringBuilder json = new StringBuilder();
        // try-with-resources closes the reader and the asset stream even when reading fails.
        try (BufferedReader buf = new BufferedReader(new InputStreamReader(mContext.getResources().getAssets().open(assetsPathName)))) {
            String line;
            while ((line = buf.readLine()) != null) {
                json.append(line);
            }
            // Emits once and never calls onCompleted. Any exception is only printed, so the
            // subscriber receives nothing.
            subscriber.onNext(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_xx: {
                // Clearing the text fires onTextChanged with an empty keyword, which hides the
                // search views and shows the drawer again.
                jobEdit.setText("");
            }
        }
    }
}
