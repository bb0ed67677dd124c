/*
 * Lets the user search job names. loadData shows a loading dialog, hides the tag area, and sends
 * two requests through the presenter with an empty parameter map. Each edit that leaves non-blank
 * text clears the model's jobNames and jobIds, requests matches for that text, and binds the
 * result list to jobNames. Picking a row opens HomeSearchActivity for that job with request code
 * 4004. The model's two lists are shared state read by the same position, and coming back from
 * that screen empties both flow layouts and reruns loadData.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.HotJobSearchCallback;
import com.test.HotJobSearchPullPadding;
import com.test.LoadingDialog;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.HashMap;

public class HotJobSearchActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected HotJobSearchPullPadding newPresenter() {
        return new HotJobSearchPullPadding(this);
    }

    protected HotJobSearchCallback newModel() {
        return new HotJobSearchCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_job_search;
    }

    /**
     * Shown at the start of loadData; a tap outside it does not close it.
     */
    public LoadingDialog loadingDialog;
    ImageView cancelSearchButton, deleteTagsButton;
    public ImageView clearButton;
    public ProgressBar progressBar;
    public TextView emptyTip, historyTitle, backButton;
    public EditText searchInput;
    public ScrollView scrollView;
    public LinearLayout listLayout;
    public ArrayAdapter resultAdapter;
    public ListView resultList;

    public FlowLayout hotTagsFlow;
    public FlowLayout historyFlow;

    public LayoutInflater inflater;

    @Override
    public void initView() {
        cancelSearchButton = findViewById(R.id.tv_cancel_search_order_ac);
        backButton = findViewById(R.id.fanhui);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        deleteTagsButton = findViewById(R.id.iv_delete_search_tags);
        historyTitle = findViewById(R.id.tv_history);
        progressBar = findViewById(R.id.pb_job);
        emptyTip = findViewById(R.id.tv_job);
        listLayout = findViewById(R.id.ll_list);
        clearButton = findViewById(R.id.iv_cancel_order_btn);
        scrollView = findViewById(R.id.scrollView);

        inflater = LayoutInflater.from(this);

        fixTitlePadding(findViewById(R.id.ll_search));
        searchInput = findViewById(R.id.et_input_search);
        resultList = findViewById(R.id.listView);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Reads the field itself and trims it, so text made only of spaces counts as empty
                // and takes the else branch. For non-blank text, both model lists are emptied
                // before the new request, so they start empty for this query's matches.
                final String input = searchInput.getText().toString().trim();
                if (input != null && !input.equals("")) {
                    ((HotJobSearchCallback) model).jobNames.clear();
                    ((HotJobSearchCallback) model).jobIds.clear();
                    scrollView.setVisibility(View.GONE);
                    resultList.setVisibility(View.GONE);
                    emptyTip.setVisibility(View.GONE);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("job_name", input);
                    ((HotJobSearchPullPadding) presenter).request(map, "api/v1/joblist/matchingjob");
                    // ArrayAdapter keeps the list it is given instead of copying it, so the rows
                    // show whatever the model puts into jobNames after this request. A new adapter
                    // and click listener are built on every edit that has text.
                    resultAdapter = new ArrayAdapter<>(HotJobSearchActivity.this, android.R.layout.simple_list_item_1,
                            ((HotJobSearchCallback) model).jobNames);
                    resultList.setAdapter(resultAdapter);
                    resultList.setTextFilterEnabled(true);
                    resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(HotJobSearchActivity.this, HomeSearchActivity.class);
                            // The position indexes both jobNames and jobIds, so the model must
                            // keep the two lists the same length and order; a name without a
                            // matching id throws IndexOutOfBoundsException here.
                            intent.putExtra("job_name", ((HotJobSearchCallback) model).jobNames.get(position));
                            intent.putExtra("job_id", ((HotJobSearchCallback) model).jobIds.get(position));
                            startActivityForResult(intent, 4004);
                        }
                    });
                } else {
                    ((HotJobSearchCallback) model).jobNames.clear();
                    ((HotJobSearchCallback) model).jobIds.clear();
                    // This branch also runs when the clear button calls setText(null), because
                    // that fires the watcher with empty text.
                    resultList.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        hotTagsFlow = findViewById(R.id.search_fl);
        historyFlow = findViewById(R.id.search_fl_two);
    }

    @Override
    public void initData() {
        clearButton.setOnClickListener(this);
        deleteTagsButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cancelSearchButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Both requests share the same empty map and are sent one after the other, without waiting
        // for the first reply.
        loadingDialog.show();
        scrollView.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        ((HotJobSearchPullPadding) presenter).request(map, "api/v1/homepage/rjobname");
        ((HotJobSearchPullPadding) presenter).request(map, "api/v1/elitelist/history_search");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            // The back text and the cancel icon both just close the screen.
            case R.id.tv_cancel_search_order_ac:
                finish();
                break;
            // Returns to the tag view; setText(null) then runs the watcher's empty branch, which
            // also clears the model's job lists.
            case R.id.iv_cancel_order_btn:
                scrollView.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                emptyTip.setVisibility(View.GONE);
                searchInput.setText(null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the screen reloads whether HomeSearchActivity
        // confirmed with 1001 or was cancelled. Both flow layouts are emptied first, so the reload
        // starts from empty tag views.
        if (requestCode == 4004) {
            hotTagsFlow.removeAllViews();
            historyFlow.removeAllViews();
            loadData();
        }
    }


}
