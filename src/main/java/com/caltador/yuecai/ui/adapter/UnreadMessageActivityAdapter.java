/*
 * Binds unread-chat beans into rows with a "company·job" title, user name, send time, last
 * message, rounded photo and a read flag. A tap opens ChatActivity with the recruiter and job
 * seeker ids and the names. A long press first notifies a listener when one is held, then always
 * shows a popup menu. Its two buttons ask the activity's UnreadMessagePresenter to delete or pin
 * the chat with that recruiter. Before each request the menu writes the row position into the
 * activity's pageStart, and for delete also pageEnd, then shows the activity's loading dialog.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.UnreadMessagePresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.ui.activity.ChatActivity;
import com.caltador.yuecai.ui.activity.UnreadMessageActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.Glide;

public class UnreadMessageActivityAdapter extends BaseQuickAdapter<ChatMessage1Bean, BaseViewHolder> {
    /**
     * Hours and minutes only, in the default time zone. The instance is shared across binds, which
     * run on the UI thread; SimpleDateFormat is not safe for concurrent use.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public UnreadMessageActivityAdapter(int layoutResId, @Nullable List<ChatMessage1Bean> data, UnreadMessageActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<UnreadMessageActivity>(activity);
    }
    SoftReference<UnreadMessageActivity> activityRef;
    /**
     * A plain class with an empty callback rather than an interface; handleLongClick calls it only
     * when a non-null instance is held.
     */
    public class UnreadMessageLongPressListener{
        public void onItemLongPress(int position, float x, float y){

        }
    }
    @Override
    protected void convert(BaseViewHolder helper, ChatMessage1Bean item, int position) {
        // Joins the company abbreviation and job name with a middle dot, so "A" and "Cook" give
        // "A·Cook".
        final String nameText = item.company_abbreviation_name + "·" + item.job_name;

        helper.setText(R.id.job_name, nameText)
                .setText(R.id.user_name, item.username)
                .setText(R.id.last_time, timeFormat.format(new Date(item.create_time * 1000L)))
                .setText(R.id.last_message, item.content);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
        ImageView imageView = helper.getView(R.id.chat_iv);
        Glide.with(activityRef.get()).load(item.photo).apply(options).into(imageView);


        // A count of zero shows "已读" (read), and any other count shows "未读" (unread). Both
        // branches write text, so a recycled row never keeps an old label.
        if (item.unreadcount == 0){
            helper.setText(R.id.read, "已读");
        } else {
            helper.setText(R.id.read, "未读");
        }

        helper.getView(R.id.item_view).setOnClickListener((View view) -> openChat(item, view));
        helper.getView(R.id.item_view).setOnTouchListener((View view, MotionEvent event) -> handleTouch(view, event));
        helper.getView(R.id.item_view).setOnLongClickListener((View view) -> handleLongClick(position, item, view));


    }

    private void openChat(ChatMessage1Bean item, View view) {
        final Intent intent = new Intent();
        intent.setClass(MyApplication.instance, ChatActivity.class);
        intent.putExtra("recruiter_id", item.recruiter_id);
        intent.putExtra("job_seeker_id", item.job_seeker_id);
        intent.putExtra("username", item.username);
        intent.putExtra("company_abbreviation_name", item.company_abbreviation_name);
        intent.putExtra("cjob_name", item.job_name);
        activityRef.get().startActivity(intent);
    }

    private float lastTouchX;
    private float lastTouchRawY;
    public PopupWindow popupWindow;
    private UnreadMessageActivityAdapter.UnreadMessageLongPressListener longPressListener;
    private boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Notifies the listener first, then always shows the popup. Returning true consumes the long
     * press, so no click follows when the finger is released.
     */
    private boolean handleLongClick(int position, ChatMessage1Bean item,View view) {
        if (longPressListener != null) {
            longPressListener.onItemLongPress(position, lastTouchX, lastTouchRawY);
        }
        showPopupMenu(view,position,item.recruiter_id);
        return true;
    }
    public void showPopupMenu(View view,int position,int recruiterId) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_item_popip, null, false);
        Button btn_calltop = (Button) contentView.findViewById(R.id.btn_calltop);
        btn_calltop.setText("置顶");
        Button btn_detal = (Button) contentView.findViewById(R.id.btn_detal);
        btn_detal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the delete request is sent, pageEnd 2 and the tapped position are stored
                // on the activity. The loading dialog is shown first and then given its "删除中..."
                // (deleting) notice.
                activityRef.get().pageEnd=2;
                activityRef.get().pageStart=position;
                activityRef.get().loadingDialog.show();
                activityRef.get().loadingDialog.setNotice("删除中...");
                HashMap<String,String> map = new HashMap<>();
                map.put("recruiter_id", "" + recruiterId);
                ((UnreadMessagePresenter) activityRef.get().presenter).request(map, "api/v1/chat/deleteSomeOne");
            }
        });
        btn_calltop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pin stores only pageStart and leaves pageEnd at whatever value it held. It then
                // sends the pin request with the same recruiter_id parameter.
                activityRef.get().pageStart=position;
                activityRef.get().loadingDialog.show();
                activityRef.get().loadingDialog.setNotice("置顶中...");
                HashMap<String,String> map = new HashMap<>();
                map.put("recruiter_id", "" + recruiterId);
                ((UnreadMessagePresenter) activityRef.get().presenter).request(map, "api/v1/chat/topSomeOne");

            }
        });

        // Each long press builds a new focusable popup sized to its content. The public field
        // keeps only the latest one.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        // Returning false lets every touch reach the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;

            }
        });
        // A non-null background lets the focusable popup be dismissed by touches outside it;
        // transparent keeps the background itself invisible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Anchored below the long-pressed row, shifted 150 px right and 50 px up.
        popupWindow.showAsDropDown(view, 150, -50);
    }
}
