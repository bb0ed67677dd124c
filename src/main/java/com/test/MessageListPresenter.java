/*
 * Handles chat list responses for PersonBottomMessageFragment and builds its notification header.
 * A chat_list success stops the refresh indicators and passes the data array to showMessages.
 * Delete and top successes call refreshData, close deleteDialog, drop the item at selectedPosition
 * from messageAdapter and reset pageIndex. Failures close the relevant indicator or dialog, and
 * showNotificationEntry adds a fixed header entry that opens MsgDetailActivity.
 */
package com.test;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.MsgDetailActivity;
import com.caltador.yuecai.ui.fragment.PersonBottomMessageFragment;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import org.json.JSONArray;

public class MessageListPresenter extends BaseModel<PersonBottomMessageFragment> {
    public MessageListPresenter(PersonBottomMessageFragment context) {
        super(context);
    }

    @Override
    public void release() {

    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean baseCallBackBean) {
        try {
            // The indicators are stopped before parsing, so a data payload that is not a JSON
            // array still ends the refresh; the JSONException is printed by the catch below.
            if ("api/v1/chat/chat_list".equals(apiPath)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().callback.releaseAnimate();
                activityRef.get().showMessages(new JSONArray(this.jsonUtils.toJson(baseCallBackBean.data)));
            }
            // selectedPosition is used as the adapter position of the chat being deleted. pageIndex
            // goes back to 0 afterwards.
            if ("api/v1/chat/deleteSomeOne".equals(apiPath)) {
                activityRef.get().refreshData();
                activityRef.get().deleteDialog.dismiss();
                activityRef.get().messageAdapter.removeItem(activityRef.get().selectedPosition);
                activityRef.get().pageIndex = 0;
            }
            if ("api/v1/chat/topSomeOne".equals(apiPath)) {
                activityRef.get().refreshData();
                activityRef.get().deleteDialog.dismiss();
                // Same as delete: the item is removed and the reload lists it again at the top.
                activityRef.get().messageAdapter.removeItemAt(activityRef.get().selectedPosition);
                activityRef.get().pageIndex = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, int errorNo, String apiPath) {
        // A chat_list failure shows no message, only stops the indicators.
        if ("api/v1/chat/chat_list".equals(apiPath)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().callback.releaseAnimate();
        }
        if ("api/v1/chat/deleteSomeOne".equals(apiPath)) {
            activityRef.get().deleteDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), throwable.getMessage(), 1500);
        }
        if ("api/v1/chat/topSomeOne".equals(apiPath)) {
            activityRef.get().deleteDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), throwable.getMessage(), 1500);
        }
    }

    /**
     * Each call inflates a new entry and passes it to addHeaderView, so messageAdapter must
     * already exist; the icon, hidden unread badge and fixed label do not depend on any response.
     */
    public void showNotificationEntry() {
        // Inflated with the application context and no parent, so the header is sized by the
        // adapter that receives it.
        View notificationContainer = View.inflate(MyApplication.instance, R.layout.item_message_list_tongzhi, null);

        // 设置图标
        CircularImage iconImage = notificationContainer.findViewById(R.id.chat_iv);
        iconImage.setImageResource(R.mipmap.tongzhi);

        // 隐藏未读标记
        TextView unreadBadge = notificationContainer.findViewById(R.id.read);
        unreadBadge.setVisibility(View.GONE);

        // 设置标签文字
        TextView labelText = notificationContainer.findViewById(R.id.xiaoxi);
        labelText.setText("消息通知");

        // 点击打开消息详情
        notificationContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityRef.get().getActivity(), MsgDetailActivity.class);
                // Started from the fragment with request code 100, so the result is delivered to
                // the fragment's onActivityResult.
                activityRef.get().startActivityForResult(intent, 100);
            }
        });

        activityRef.get().messageAdapter.addHeaderView(notificationContainer);
    }
}
