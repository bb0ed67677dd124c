/*
 * Handles network results for the chat list fragment, ComPanyFragmentThree, by matching each
 * callback's path. A chat_list response ends the pull-to-refresh state and hands the whole
 * response to onMessagesLoaded. Delete and pin responses close deleteDialog, drop the row at
 * position unusedCount, reload the list and set pageIndex to 0. Every branch reaches the fragment
 * through activityRef.get(), so the fragment must still be reachable when a callback arrives.
 * addNotificationItem builds a fixed header row that opens the message detail screen.
 */
package com.test;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.MsgDetailActivity;
import com.caltador.yuecai.ui.fragment.ComPanyFragmentThree;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatListPresenter extends BaseModel<ComPanyFragmentThree> {

    public ChatListPresenter(ComPanyFragmentThree view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String path, BaseCallBackBean bean) {
        // The try only guards the JSONObject built from the serialized bean for onMessagesLoaded.
        // A JSONException there is logged, and the refresh calls before it have already run.
        try {
            if ("api/v1/chat/chat_list".equals(path)) {
                // Both outcomes stop the refresh spinner and call releaseOverscroll, so the list never
                // stays in a loading state. Only cscode 0 draws the data. Other codes show the
                // server message.
                if (bean.cscode == 0) {
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().adapterListener.releaseOverscroll();
                    // The whole bean, not only bean.data, is serialized with jsonUtils and parsed
                    // again before it is handed to the fragment.
                    activityRef.get().onMessagesLoaded(new JSONObject(jsonUtils.toJson(bean)));
                } else {
                    ToastUtil.showToastForDuration(activityRef.get().getActivity(), bean.msg, 1500);
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().adapterListener.releaseOverscroll();
                }
            }
            // Delete success removes the row at position unusedCount, then reloads and sets
            // pageIndex to 0. These if blocks are not else-linked, but each compares against a
            // different path, so at most one acts per callback.
            if ("api/v1/chat/deleteSomeOne".equals(path)) {
                activityRef.get().deleteDialog.dismiss();
                activityRef.get().messageAdapter.removeItem(activityRef.get().unusedCount);
                activityRef.get().refreshData();
                activityRef.get().pageIndex = 0;
            }
            if ("api/v1/chat/topSomeOne".equals(path)) {
                activityRef.get().deleteDialog.dismiss();
                // A pin removes the same item first, then reloads the list and sets
                // pageIndex back to 0, the same as a delete.
                activityRef.get().messageAdapter.removeItemAndRefresh(activityRef.get().unusedCount);
                activityRef.get().refreshData();
                activityRef.get().pageIndex = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable error, int type, String path) {
        if ("api/v1/chat/chat_list".equals(path)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().adapterListener.releaseOverscroll();
        }
        if ("api/v1/chat/deleteSomeOne".equals(path)) {
            activityRef.get().deleteDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), error.getMessage(), 1500);
        }
        if ("api/v1/chat/topSomeOne".equals(path)) {
            activityRef.get().deleteDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), error.getMessage(), 1500);
        }
    }

    /**
     * Must run after messageAdapter exists on the fragment, since the header is added to it. The
     * row reuses the list item layout with a fixed icon, a hidden unread counter and the fixed
     * title 消息通知, and no response data is bound to it.
     */
    public void addNotificationItem() {
        View headerNotification = View.inflate(MyApplication.instance, R.layout.item_message_list_tongzhi, null);
        CircularImage faceImage = headerNotification.findViewById(R.id.chat_iv);
        faceImage.setImageResource(R.mipmap.tongzhi);
        TextView noRead = headerNotification.findViewById(R.id.read);
        noRead.setVisibility(View.GONE);
        TextView messageName = headerNotification.findViewById(R.id.xiaoxi);
        messageName.setText("消息通知");
        headerNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment with request code 100, so the result is delivered to
                // the fragment's onActivityResult.
                Intent intent = new Intent(activityRef.get().getActivity(), MsgDetailActivity.class);
                activityRef.get().startActivityForResult(intent, 100);
            }
        });
        activityRef.get().messageAdapter.addHeaderView(headerNotification);
    }
}
