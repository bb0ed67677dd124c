/*
 * Lets the user pick a school from a bundled JSON asset, narrowed live by the search text, or type
 * a name that is not listed. initView binds the views, then loadSchoolJson reads "school.json" on
 * an RxJava IO thread and hands the text to parseSchools on the main thread. parseSchools builds
 * SchoolBean objects, fills index-aligned name and id lists, and binds the names to the ListView.
 * No presenter or model is created, since both factory methods return null. A chosen or typed
 * school goes back to the caller with result code 3003.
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
import com.caltador.yuecai.bean.SchoolBean;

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
 * 选择学校
 */
public class SchoolActivity extends BaseActivity {
    private TextView textView;
    private EditText mEditText_input_editText;
    private ListView city_listView;
    /**
     * Null until the asset has been parsed; the text watcher returns early while it is null.
     */
    private ArrayList<SchoolBean> schoolBeans;
    private ArrayAdapter arrayAdapter;
    private ImageView tv_fanhui;
    String keyword;
    /**
     * Backing list of arrayAdapter, cleared and refilled in place on each text change; school_ids
     * follows it index for index.
     */
    List<String> school_names = new ArrayList<>();
    List<String> school_ids = new ArrayList<>();
    private TextView tv_login;

    @Override
    public int getLayoutId() {
        return R.layout.activity_school;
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
        tv_fanhui = (ImageView) findViewById(R.id.fanhui);
        textView = (TextView) findViewById(R.id.textview);
        // tv_right confirms free text: the trimmed input is returned as school_name with no id,
        // and an empty or all-space box does nothing.
        tv_login = (TextView) findViewById(R.id.tv_right);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = mEditText_input_editText.getText().toString().trim();
                if (input != null && !input.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("school_name", input);
                    SchoolActivity.this.setResult(3003, intent);
                    finish();
                }
            }
        });
        tv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
                // Matching uses the raw text s, not the trimmed keyword. Empty text matches
                // every school, so clearing the box restores the full list.
                keyword = mEditText_input_editText.getText().toString().trim();
                if (keyword != null) {
                    school_names.clear();
                    school_ids.clear();
                    // Before the asset is parsed, the lists are only cleared and left empty;
                    // parseSchools fills them later without looking at the typed text.
                    if (schoolBeans == null || arrayAdapter == null) {
                        return;
                    }
                    for (int i = 0; i <= schoolBeans.size() - 1; i++) {
                        if (schoolBeans.get(i).school_name.contains(s)) {
                            school_names.add(schoolBeans.get(i).school_name);
                            // school_ids stays index-aligned with school_names, so a clicked
                            // position maps to the same school in both lists.
                            school_ids.add(String.valueOf(schoolBeans.get(i).id));
                        }
                    }
                    // No match shows textView in place of the list; any match swaps them back.
                    if (school_names.size() == 0) {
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
        // Called last so that every view parseSchools touches is already bound when the asset text
        // arrives.
        loadSchoolJson(this, "school.json");
    }

    private void parseSchools(String result) {
        try {
            JSONObject object = null;
            object = new JSONObject(result);
            JSONArray dataArray = null;
            // optJSONArray gives null when "data" is missing or not an array; the toString call
            // then throws, and the catch leaves the list unbound.
            dataArray = object.optJSONArray("data");
            schoolBeans = loader.fromJson(dataArray.toString(), new TypeToken<ArrayList<SchoolBean>>() {
            }.getType());
            keyword = mEditText_input_editText.getText().toString().trim();
            // Starts with every school in file order, so list position i maps to schoolBeans entry
            // i until the first filter.
            for (int i = 0; i <= schoolBeans.size() - 1; i++) {
                school_names.add(schoolBeans.get(i).school_name);
                school_ids.add(String.valueOf(schoolBeans.get(i).id));
            }
            arrayAdapter = new ArrayAdapter(
                    SchoolActivity.this,
                    android.R.layout.simple_list_item_1,
                    school_names);
            city_listView.setAdapter(arrayAdapter);
            city_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("school_name", school_names.get(position));
                    // The school id goes out under the key "city_id", alongside school_name.
                    intent.putExtra("city_id", school_ids.get(position));
                    SchoolActivity.this.setResult(3003, intent);
                    finish();
                }
            });
            city_listView.setTextFilterEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSchoolJson(final Context context, final String fileName) {
        // subscribeOn moves the asset read to the IO scheduler, and observeOn brings onNext back
        // to the main thread, where parseSchools may touch views. onError and onCompleted do
        // nothing.
        Observable
                .create(subscriber -> readAssetText(context, fileName, subscriber))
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
                    public void onNext(Object s) {
                        onJsonLoaded((String) s);
                    }

                    public void onJsonLoaded(String result) {
                        parseSchools(result);
                    }
                });
    }

    /**
     * Reads the whole asset and emits it once through onNext. readLine drops the line breaks and
     * the lines are joined as they are, which JSON tolerates because breaks only sit between
     * tokens. A failed read only prints the stack trace, so nothing is emitted and the list stays
     * empty.
     */
    private static void readAssetText(Context context, String fineName, Subscriber subscriber) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            context.getResources().getAssets().open(fineName)))) {
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            subscriber.onNext(sb.toString());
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
