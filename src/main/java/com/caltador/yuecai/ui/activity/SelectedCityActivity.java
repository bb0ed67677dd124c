/*
 * Builds its window and views in onCreate and leaves the BaseActivity init hooks empty.
 * afterTextChanged cancels any unfinished CityFilterTask and starts a new one with the upper-cased
 * query. The task fills its own found list on a worker thread. onPostExecute then copies that list
 * into matchedCities, which feeds the adapter and the item-click lookup. An empty query leaves
 * nothing to show and hides the list.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.test.ImmersiveHelper;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.CityRepository;
import com.test.CityListAdapter2;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.slideLayoutUtils.SlidingLayout;

import java.util.ArrayList;

/**
 * City search. Every edit starts a background filter over CityRepository's cities. Tapping a match
 * returns it under "city" with result code 911.
 */
public class SelectedCityActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText searchEdit;
    private ImageView clearButton;
    private ListView cityListView;
    private CityListAdapter2 cityAdapter;
    /**
     * Row positions in the list view index this list, so it must hold exactly what was last given
     * to the adapter.
     */
    private ArrayList<String> matchedCities;
    private String currentQuery;
    private CityFilterTask searchTask = null;
    /**
     * Mirrors the last finished task's foundQuery; it decides whether the list is shown.
     */
    boolean hasQuery = false;
    /**
     * Guards the copy of results into matchedCities and the adapter update.
     */
    private Object lock = new Object();

    @Override
    public int getLayoutId() {
        return R.layout.ac_selected;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or model; this screen only filters a local city list.
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    /**
     * Subclasses can return true to attach a SlidingLayout in onCreate.
     */
    protected boolean useSlidingLayout() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must be called before content is set, so the window flags come
        // before super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        ImmersiveHelper.applyImmersiveMode(this, true);
        if (useSlidingLayout()) {
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.attachToActivity(SelectedCityActivity.this);
        }
        // Content is set here, so initView, initData and loadData have nothing left to do.
        setContentView(R.layout.ac_selected);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.input_search_query);
        searchEdit.setFocusable(true);
        searchEdit.addTextChangedListener(this);

        clearButton = (ImageView) findViewById(R.id.img_cancel);
        clearButton.setOnClickListener(this);

        cityListView = (ListView) findViewById(R.id.lv_search);
        cityListView.setAdapter(cityAdapter = new CityListAdapter2(this));
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                String name = matchedCities.get(position);
                // Entries that are exactly one character long are ignored on tap and return no
                // result.
                if (name.length() != 1) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("city", name);
                    intent.putExtras(bundle);
                    // The caller reads the chosen name under "city" with result code 911.
                    setResult(911, intent);
                    finish();
                }
            }
        });
        matchedCities = new ArrayList<>();

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Only the cancel text and this icon have this listener, so any other id is the cancel
        // text and closes the screen.
        if (v.getId() == R.id.img_cancel) {
            // setText fires afterTextChanged, which makes the icon visible. Hiding it must
            // therefore come after this line.
            searchEdit.setText("");
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: " bei " becomes "BEI", which the task compares against upper-cased city names.
        currentQuery = searchEdit.getText().toString().trim().toUpperCase();
        // A cancelled AsyncTask does not get onPostExecute, so results from an older query cannot
        // overwrite newer ones.
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                searchTask.cancel(true);
            } catch (Exception e) {
                Log.i("ChooseCity_Tag", "Fail to cancel running search task");
            }

        }
        // An AsyncTask instance can execute only once, so every edit needs a new task.
        searchTask = new CityFilterTask();
        // passed as the varargs array itself so doInBackground receives a String[]
        searchTask.execute(new String[]{currentQuery});
        // Shown after any edit, including one that empties the field.
        if (!clearButton.isShown()) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    class CityFilterTask extends AsyncTask {
        /**
         * Each task has its own list, so a cancelled task's partial results never reach
         * matchedCities.
         */
        private final ArrayList<String> found = new ArrayList<>();
        private boolean foundQuery;

        private CityFilterTask() {
        }

        protected String filterCities(String... params) {
            found.clear();
            String query = params[0];
            // An empty query collects nothing and later hides the list.
            foundQuery = query.length() > 0;
            if (foundQuery) {
                boolean upperMissing;
                boolean lowerMissing;
                for (String city : CityRepository.getInstance().getCities()) {
                    // A city matches if its upper-cased form or its original form contains the
                    // query. For example, typed "bei" becomes "BEI", which is found in "BEIJING".
                    upperMissing = city.toUpperCase().indexOf(query) <= -1;
                    lowerMissing = city.indexOf(query) <= -1;
                    if (!upperMissing || !lowerMissing) {
                        found.add(city);
                    }
                }
            }
            return null;
        }

        /**
         * The argument is always null, because filterCities returns null. Results are copied from
         * this task's list into matchedCities instead.
         */
        protected void showResults(String nouse) {
            synchronized (lock) {
                // Runs on the main thread, so the adapter and list view are changed only after
                // filtering has finished.
                hasQuery = foundQuery;
                matchedCities.clear();
                matchedCities.addAll(found);
                if (hasQuery) {
                    cityAdapter.setCityNames(matchedCities);
                    cityAdapter.notifyDataSetChanged();
                    cityListView.setVisibility(View.VISIBLE);
                } else {
                    cityListView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on a worker thread. The cast holds because execute receives a String array.
            return filterCities((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Called on the main thread after filtering ends, unless the task was cancelled.
            showResults((String) result);
        }
    }
}
