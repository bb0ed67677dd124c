package com.caltador.yuecai.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ChatListPresenter;
import com.test.ComPanyThreePresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.bean.CompanyFragmentThreeBean;
import com.caltador.yuecai.ui.activity.UnreadMsgListActivity;
import com.caltador.yuecai.ui.adapter.CompanyFragmentThreeAdapter;
import com.caltador.yuecai.utils.SlideRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * Company message tab: a slide-able message list with a button to the unread messages screen.
 */
public class ComPanyFragmentThree extends BaseFragment {

    public int unusedFlag;
    public int unusedCount;
    public ArrayList<CompanyFragmentThreeBean> messages;
    public CompanyFragmentThreeAdapter messageAdapter;
    public ComPanyThreePresenter.ComPanyThreeTouchListener adapterListener;
    public SlideRecycleView messageRecycler;
    public SwipeRefreshLayout refreshLayout;

    public int pageSize = 10;
    public LinearLayoutManager layoutManager;
    TextView tvButton;

    public LoadingDialog deleteDialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ComPanyThreePresenter newPresenter() {
        return new ComPanyThreePresenter(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected ChatListPresenter newModel() {
        return new ChatListPresenter(this);
    }

    @Override
    public void initData() {

        // Cannot be closed by back or an outside touch, so only code can dismiss it.
        deleteDialog = new LoadingDialog(getActivity());
        deleteDialog.setNotice("删除中...");
        deleteDialog.setCancelable(false);
        deleteDialog.setCanceledOnTouchOutside(false);

        fixTitlePadding(rootView.findViewById(R.id.ll_title));
        messageRecycler = (SlideRecycleView) rootView.findViewById(R.id.rv_company_msg);
        messageAdapter = new CompanyFragmentThreeAdapter(R.layout.item_message_list, null,this);
        layoutManager = new LinearLayoutManager(getContext());
        messageAdapter.setPreLoadNumber(pageSize);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_company_msg);
        //下拉刷新
        initSwipeRefresh(refreshLayout);
        // Leaves the spinner off at start, whatever initSwipeRefresh set.
        refreshLayout.setRefreshing(false);
        //加载更多
        messageAdapter.setOnLoadMoreListener(new LoadMoreListener(), messageRecycler);
        messageAdapter.openLoadAnimation(1);
        messageRecycler.setLayoutManager(layoutManager);
        messageRecycler.setAdapter(messageAdapter);

        tvButton = (TextView) rootView.findViewById(R.id.tv_btn);

        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UnreadMsgListActivity.class);
                // Request code 100 is matched with result code 200 in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });

    ((ChatListPresenter)model).addNotificationItem();
    }


    @Override
    public void initView() {
        adapterListener = ((ComPanyThreePresenter) presenter).attachTouchListener();
    }

    @Override
    public void refreshData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + (pageIndex + 1));
        params.put("pagenum", "" + pageSize);
        presenter.request(params, "api/v1/chat/chat_list");
    }

    /**
     * Same paging rules as the other tabs: a refresh replaces rows, later pages append, and a page
     * shorter than pageSize ends paging. The "暂无数据" toast shows for 1000 ms and only when the
     * first page is missing or empty.
     */
    public void onMessagesLoaded(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if ((jsonArray == null ||  jsonArray.toString().equals("[]")) && (pageIndex==0)){
            ToastUtil.showToastForDuration(getContext(), "暂无数据", 1000);
        }
        Log.i("jsonArray",String.valueOf(jsonArray));
        messages = loader.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CompanyFragmentThreeBean>>() {
        }.getType());
        if (String.valueOf(jsonArray).equals("[]")){
        }

        // Cleared before any early return so the next response counts as a further page.
        if (refreshing) {
            refreshing = false;
            messageAdapter.addData(messages);
            if (messages.size() < pageSize) {
                messageAdapter.loadMoreEnd();
                return;
            }
        } else {
            if (messages.size()==0){
                messageAdapter.setNewData((List) null);
                messageAdapter.loadMoreEnd();
                return;
            }else {
                messageAdapter.setNewData(messages);
                messageAdapter.notifyDataSetChanged();
            }
            if (messages.size() < pageSize) {
                messageAdapter.loadMoreEnd();
                return;
            }
        }
        messageAdapter.loadMoreComplete();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 200) {
            refreshData();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.c_fragmetn_three;
    }


}
