/*
 * Lets the user pick a major from a list read from the asset major.json, with a search box that
 * narrows the list. initView wires the views and calls loadMajorJson, which reads the whole file
 * on an I/O thread and hands the text to parseMajorJson on the main thread. parseMajorJson fills
 * majorList and two parallel lists of names and ids, binds an ArrayAdapter to the names, and sets
 * the item click handler. The text watcher rebuilds the two parallel lists in place on each edit.
 * Tapping an item returns its name and id as "city_name" and "city_id" with result code 6006.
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
import com.caltador.yuecai.bean.MajorBean;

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

/**
 * 选择专业
 */
public class MajorActivity extends BaseActivity {

    private ImageView backButton;
    private TextView emptyView;
    private EditText searchEdit;
    private ListView cityListView;
    /**
     * Full parsed list; it stays null until the asset has been parsed, and the watcher skips
     * filtering until then.
     */
    private ArrayList<MajorBean> majorList;
    /**
     * majorNames and majorIds are parallel: the same index holds one major's name and id. The
     * adapter shares majorNames, so changing it in place changes the display.
     */
    List<String> majorNames = new ArrayList<>();
    List<String> majorIds = new ArrayList<>();
    private ArrayAdapter adapter;
    String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_major;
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
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit = (EditText) findViewById(R.id.input_et_add);
        cityListView = (ListView) findViewById(R.id.city_listView);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = searchEdit.getText().toString().trim();
                // Until parsing has set majorList and adapter, typing changes nothing in the list.
                if (keyword != null && majorList != null && adapter != null) {
                    majorNames.clear();
                    majorIds.clear();
                    for (int i = 0; i <= majorList.size() - 1; i++) {
                        // Matches on the raw text s rather than the trimmed keyword, using
                        // String.contains, which is a case-sensitive substring test.
                        if (majorList.get(i).major_name.contains(s)) {
                            majorNames.add(majorList.get(i).major_name);
                            majorIds.add(String.valueOf(majorList.get(i).id));
                        }
                    }
                    // With no matches, the empty-state view replaces the list.
                    if (majorNames.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        cityListView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        cityListView.setVisibility(View.VISIBLE);

                    }
                    // Required because majorNames was changed in place behind the adapter.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loadMajorJson(this, "major.json");
    }

    /**
     * 解析专业数据的json
     */
    private void parseMajorJson(String resultString) {
        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(resultString);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // Gson builds the list using the TypeToken's generic type for ArrayList<MajorBean>.
            majorList = loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<MajorBean>>() {
            }.getType());
            //获取到keyword
            keyword = searchEdit.getText().toString().trim();
            // The first fill adds every major without filtering, so text typed before loading
            // finishes takes effect only on the next edit.
            for (int i = 0; i <= majorList.size() - 1; i++) {
                majorNames.add(majorList.get(i).major_name);
                majorIds.add(String.valueOf(majorList.get(i).id));
            }
            // Bound to majorNames itself, not a copy, so the watcher's filtering shows through.
            adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, majorNames);
            cityListView.setAdapter(adapter);
            cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("city_name", majorNames.get(position));
                    intent.putExtra("city_id", majorIds.get(position));
                    setResult(6006, intent);
                    finish();
                }
            });
            // Enables ListView's built-in type-to-filter on top of the search box.
            cityListView.setTextFilterEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化专业json的读取
     */
    private void loadMajorJson(Context context, final String path) {
        // File reading runs on an I/O scheduler, and the result is delivered on the main thread
        // because parseMajorJson touches views.
        Observable
                .create(subscriber -> readAssetFile(context, path, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleJson((String) o);
                    }

                    public void handleJson(String resultString) {
                        parseMajorJson(resultString);
                    }
                });
    }

    private static void readAssetFile(Context context, String path, Subscriber subscriber) {

        StringBuilder builder = new StringBuilder();
        // try-with-resources closes the reader. Lines are joined without line breaks, which leaves
        // JSON content unchanged.
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(path)))) {
            String line = "";
            while ((line = bufReader.readLine()) != null)
                builder.append(line);
            // Emits the whole file once. If opening or reading fails, the stack trace is printed
            // and nothing is emitted, so the list stays empty.
            subscriber.onNext(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }
}
