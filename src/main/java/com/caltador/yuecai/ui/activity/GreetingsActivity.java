/*
 * Shows a paged list of greeting messages and a switch that turns greeting on or off.
 * handleResponse reads the reply's "is_set", "selected_id" and "list": it sets the switch and the
 * content visibility, then appends the page or replaces the list. Flipping the switch by hand
 * calls chooseGreeting, which shows a blocking dialog and posts the chosen id, or no id, through
 * the same presenter. settingSwitch keeps the switch changes made inside handleResponse from
 * sending that request. The confirm button opens InputGreetingActivity, and on return the list
 * reloads from the first page.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.test.LoadingDialog;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.GreetingsPullPadding;
import com.test.GreetingsCallback;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.GreetingBean;
import com.caltador.yuecai.ui.adapter.GreetingRecyclerAdapter;
import com.caltador.yuecai.ui.inputactivity.InputGreetingActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class GreetingsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    TextView confirmText;
    public LoadingDialog dialog;
    public Switch soundSwitch;
    public RecyclerView recyclerView;
    public GreetingRecyclerAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public LinearLayout contentLayout;
    public GreetingsPullPadding.GreetingsTouchListener callback;
    int pageSize = 10;
    /**
     * Both hold the values from the last reply; selectedId is what gets sent when the user turns
     * the switch on.
     */
    public int isSet, selectedId;
    /**
     * Set to true only while handleResponse calls setChecked.
     */
    private boolean settingSwitch;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected GreetingsPullPadding newPresenter() {
        return new GreetingsPullPadding(this);
    }

    protected GreetingsCallback buildModel() {
        return new GreetingsCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_greetings;
    }

    @Override
    public void initView() {
        contentLayout = findViewById(R.id.ll_content);
        fixTitlePadding(findViewById(R.id.input_name_ll));

        backButton = findViewById(R.id.back);
        confirmText = findViewById(R.id.confirm_name);
        soundSwitch = findViewById(R.id.sound);
        // setChecked in handleResponse only shows the server state and sends no chooseHello
        // request.
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (settingSwitch) {
                    return;
                }
                // Switching on sends selectedId as text, so 5 becomes "5". Switching off sends "",
                // which chooseGreeting leaves out of the request.
                if (b) {
                    chooseGreeting(String.valueOf(selectedId));
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    chooseGreeting("");
                    contentLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerview_greeting);
        adapter = new GreetingRecyclerAdapter(R.layout.greeting_recyclerview, null, this);
        refreshLayout = findViewById(R.id.company_home_srl);
        initSwipeRefresh(refreshLayout);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.setPreLoadNumber(pageSize);
        adapter.openLoadAnimation(1);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        // Needs the presenter created earlier, since the cast dereferences it.
        callback = ((GreetingsPullPadding) presenter).attachTouchListener();
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagenum", pageSize + "");
        // A zero-based pageIndex becomes a one-based "page": 0 sends "1".
        map.put("page", pageIndex + 1 + "");
        ((GreetingsPullPadding) presenter).request(map, "api/v1/greetings/select_sayhello");
    }

    public void handleResponse(JSONObject response) {
        // The reply holds an object under "data". optInt yields 0 for a missing key, so a reply
        // without "is_set" shows the switch off.
        JSONObject dataObject = response.optJSONObject("data");
        JSONArray data = dataObject.optJSONArray("list");
        isSet = dataObject.optInt("is_set");
        selectedId = dataObject.optInt("selected_id");
        // The flag wraps both setChecked calls and is reset before the list work, so taps made
        // after this point send requests again.
        settingSwitch = true;
        // An is_set of 0 means off, and any other value means on. INVISIBLE hides the content but
        // keeps its layout space.
        if (isSet == 0) {
            soundSwitch.setChecked(false);
            contentLayout.setVisibility(View.INVISIBLE);
        } else {
            soundSwitch.setChecked(true);
            contentLayout.setVisibility(View.VISIBLE);
        }
        settingSwitch = false;
        ArrayList<GreetingBean> beans = loader.fromJson(data.toString(), new TypeToken<ArrayList<GreetingBean>>() {
        }.getType());
        // With the flag set, the page is appended and the flag cleared, otherwise the list is
        // replaced. Fewer than pageSize items, such as 4 of 10, end load-more.
        if (refreshing) {
            refreshing = false;
            adapter.addData(beans);
            if (beans.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            if (beans.size() == 0) {
                // setNewData shows a null list as an empty one.
                adapter.setNewData(null);
                adapter.loadMoreEnd();
            } else {
                adapter.setNewData(beans);
                adapter.notifyDataSetChanged();
                if (beans.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_name:
                Intent intent = new Intent(this, InputGreetingActivity.class);
                // The request code 1 matches onActivityResult, which reloads whatever the result
                // code is.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Resetting to 0 makes loadData ask for page "1" again.
            pageIndex = 0;
            loadData();
        }
    }

    public void chooseGreeting(String id) {
        // A new non-cancelable dialog is created and shown on every call, before the request goes
        // out.
        dialog = new LoadingDialog(this);
        dialog.show();
        dialog.setNotice("");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        HashMap<String, String> map = new HashMap<>();
        // Leaves out null, empty and "null" ids. A selectedId of 0 still sends "0", because only
        // those three values are filtered.
        if (id != null && !id.equals("") && !id.equals("null")) {
            map.put("greeting_id", id);
        }
        ((GreetingsPullPadding) presenter).request(map, "api/v1/greetings/chooseHello");
    }

}
