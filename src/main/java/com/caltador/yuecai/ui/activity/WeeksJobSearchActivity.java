/*
 * Job search landing screen that shows two tag flows and a search field that does not take text
 * itself. loadData sends two presenter requests with empty parameters, one for job names and one
 * for search history, and loadHistory repeats only the history request. Tapping the search field
 * opens SearchJobsActivity, the back image closes the screen, and the delete image shows the
 * loading dialog and sends the cleanup request.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.test.WeeksJobSearchCallback;
import com.test.LoadingDialog;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.WeeksJobSearchPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.HashMap;

public class WeeksJobSearchActivity extends BaseActivity implements View.OnClickListener {
    public TextView searchInput;
    private ImageView backButton;
    public TextView historyTitle;
    private ImageView deleteButton;
    public LinearLayout secondaryLayout;
    private ImageView searchIcon;
    public LinearLayout searchButtons;
    public FlowLayout hotTags;
    public FlowLayout historyTags;
    public LayoutInflater inflater;
    public ScrollView scrollView;
    public LoadingDialog loadingDialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected WeeksJobSearchPresenter newPresenter() {
        return new WeeksJobSearchPresenter(this);
    }

    protected WeeksJobSearchCallback buildModel() {
        return new WeeksJobSearchCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.ll_title));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        // The dialog cannot be dismissed by tapping outside it, so it stays up until code hides
        // it.
        loadingDialog.setCanceledOnTouchOutside(false);
        searchInput = (TextView) findViewById(R.id.input_et_add);
        backButton = (ImageView) findViewById(R.id.fanhui);
        historyTitle = (TextView) findViewById(R.id.tv_history);
        deleteButton = (ImageView) findViewById(R.id.iv_delete_search_tags);
        searchIcon = (ImageView) findViewById(R.id.tv_search_button);
        searchButtons = (LinearLayout) findViewById(R.id.rl_search_btns);
        secondaryLayout = (LinearLayout) findViewById(R.id.ll_two);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        inflater = LayoutInflater.from(this);
        hotTags = (FlowLayout) findViewById(R.id.search_fl);
        historyTags = (FlowLayout) findViewById(R.id.search_fl_two);
    }

    @Override
    public void initData() {
        searchIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // The input is a TextView used as a button: tapping it opens SearchJobsActivity instead of
        // accepting typing here.
        searchInput.setOnClickListener(this);
        searchButtons.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        ((WeeksJobSearchPresenter) presenter).request(map, "api/v1/homepage/rjobname");

        HashMap<String, String> map1 = new HashMap<>();
        ((WeeksJobSearchPresenter) presenter).request(map1, "api/v1/elitelist/history_search");
    }

    /**
     * Requests only the history endpoint and leaves the other tag flow untouched.
     */
    public void loadHistory() {
        HashMap<String, String> map = new HashMap<>();
        ((WeeksJobSearchPresenter) presenter).request(map, "api/v1/elitelist/history_search");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weeks_job_search;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fanhui) {
            this.finish();
        } else if (id == R.id.input_et_add) {
            startActivity(new Intent(MyApplication.instance, SearchJobsActivity.class));
        } else if (id == R.id.iv_delete_search_tags) {
            // The dialog is shown before the cleanup request, and nothing in this class hides it
            // again.
            loadingDialog.show();
            ((WeeksJobSearchPresenter) presenter).request(new HashMap<>(), "api/v1/elitelist/cleanup");
        }
    }
}
