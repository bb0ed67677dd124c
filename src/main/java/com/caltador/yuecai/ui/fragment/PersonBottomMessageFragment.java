package com.caltador.yuecai.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.test.MessageListPresenter;
import com.test.PersonBottomMessageOverscrollPresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.ui.activity.UnreadMessageActivity;
import com.caltador.yuecai.ui.adapter.MessageListAdapter;
import com.caltador.yuecai.utils.SlideRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

/**
 * 动态消息列表页
 */
public class PersonBottomMessageFragment extends BaseFragment implements View.OnClickListener {

    public SlideRecycleView slideRecyclerView;
    public SwipeRefreshLayout refreshLayout;
    public MessageListAdapter messageAdapter;
    public ArrayList<ChatMessage1Bean> messages;
    /**
     * Compared with each parsed page. Fewer rows than this takes the loadMoreEnd() branch, and a full page
     * takes the loadMoreComplete() branch.
     */
    private int pageSize = 10;
    public int selectedPosition;
    public int pendingPage;
    public LoadingDialog deleteDialog;
    public LinearLayoutManager layoutManager;
    public TextView unreadMessageView;

    public PersonBottomMessageOverscrollPresenter.PersonBottomMessageOverscrollListener callback;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected PersonBottomMessageOverscrollPresenter newPresenter() {
        return new PersonBottomMessageOverscrollPresenter(this);
    }

    protected MessageListPresenter newModel() {
        return new MessageListPresenter(this);
    }

    @Override
    public void initData() {
        // Neither back nor an outside touch dismisses it, so it stays up until code closes it.
        deleteDialog = new LoadingDialog(getActivity());
        deleteDialog.setNotice("删除中...");
        deleteDialog.setCancelable(false);
        deleteDialog.setCanceledOnTouchOutside(false);

        fixTitlePadding(rootView.findViewById(R.id.rl_title));

        unreadMessageView = (TextView) rootView.findViewById(R.id.unread_message);
        unreadMessageView.setOnClickListener(this);
        // recycleview 初始化
        slideRecyclerView = (SlideRecycleView) rootView.findViewById(R.id.id_recycler_view);
        messageAdapter = new MessageListAdapter(R.layout.item_message_list, null, this);
        messageAdapter.setPreLoadNumber(pageSize);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_bottom_home);
        initSwipeRefresh(refreshLayout);

        messageAdapter.setOnLoadMoreListener(new LoadMoreListener(), slideRecyclerView);
        messageAdapter.openLoadAnimation(1);

        layoutManager = new LinearLayoutManager(getActivity());
        slideRecyclerView.setLayoutManager(layoutManager);
        slideRecyclerView.setAdapter(messageAdapter);

        ((MessageListPresenter) model).showNotificationEntry();
        // Pull-to-refresh is switched off after initSwipeRefresh has set the layout up, so this
        // page does not refresh by swipe.
        refreshLayout.setEnabled(false);
    }

    @Override
    public void initView() {
        // The cast holds because createPresenter returns newPresenter().
        callback = ((PersonBottomMessageOverscrollPresenter) presenter).bindTouchListener();
    }

    public void showMessages(final JSONArray messageArray) {
        if (messageArray.length() == 0) {
            ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
        }
            // refreshing is cleared inside the first branch, so only the first reply after a
            // load-more goes through addData(). An empty first page passes null to setNewData().
            messages = loader.fromJson(String.valueOf(messageArray), new TypeToken<ArrayList<ChatMessage1Bean>>() {
            }.getType());
            if (refreshing) {
                refreshing = false;
                messageAdapter.addData(messages);
                if (messages.size() < pageSize) {
                    messageAdapter.loadMoreEnd();
                }else{
                    messageAdapter.loadMoreComplete();
                }
            } else if (messages.size() == 0) {
                messageAdapter.setNewData((List<ChatMessage1Bean>) null);
                messageAdapter.loadMoreEnd();
            } else {
                messageAdapter.setNewData(messages);
                messageAdapter.notifyDataSetChanged();
                if (messages.size() < pageSize) {
                    messageAdapter.loadMoreEnd();
                }else{
                    messageAdapter.loadMoreComplete();
                }
            }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unread_message: // 跳转到未读消息界面
                Intent intent2 = new Intent(MyApplication.instance, UnreadMessageActivity.class);
                startActivityForResult(intent2, 100);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 100 from the unread-message launch with result 200, and
        // other results are ignored.
        if (requestCode == 100 && resultCode == 200) {
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + (pageIndex + 1));
        params.put("pagenum", "" + pageSize);
        presenter.request(params, "api/v1/chat/chat_list");
    }

    @Override
    public int getLayoutId() {
        return R.layout.p_bottom_message_fragment;
    }

}
