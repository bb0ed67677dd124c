/*
 * Binds chat-conversation rows and moves pinning and deletion into a PopupWindow shown on long
 * press. convert fills the job name, user name, time, last message, rounded photo and unread
 * badge, and wires a tap to ChatActivity. In showPopup, both buttons write selectedPosition into
 * the PersonBottomMessageFragment, show its deleteDialog and send a request through its presenter.
 * Delete also sets pendingPage before sending deleteSomeOne, while the other button sends
 * resetSomeOne. Each call to showPopup stores a new window in the public popupWindow field.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.PersonBottomMessageOverscrollPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.ui.activity.ChatActivity;
import com.caltador.yuecai.ui.fragment.PersonBottomMessageFragment;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import com.bumptech.glide.Glide;

/**
 * Variant that offers pin and delete through a popup on long press. fragmentRef
 * must be set before any row binds, because convert dereferences it.
 */
public class MessageListAdapterTwo extends BaseQuickAdapter<ChatMessage1Bean, BaseViewHolder> {

    /**
     * Passes layout id 0 and null data to the base adapter. Because it is protected, only this
     * package or a subclass can call it.
     */
    protected MessageListAdapterTwo() {
        super(0, null);
    }

    /**
     * Package-private and never assigned in this class, so code in the same package must set it.
     */
    SoftReference<PersonBottomMessageFragment> fragmentRef;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @Override
    protected void convert(BaseViewHolder helper, ChatMessage1Bean item, int position) {

        // Only job_name is shown here, without the company prefix. create_time is unboxed with no
        // null check and treated as seconds, scaled to milliseconds.
        helper.setText(R.id.job_name, item.job_name)
                .setText(R.id.user_name, item.username)
                .setText(R.id.last_time, timeFormat.format(new Date(item.create_time * 1000)))
                .setText(R.id.last_message, item.content)
        ;

        // Corner radius of 3 px, passed to Glide's bitmap transform.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));

        // Glide is tied to the fragment's lifecycle, so a pending load stops with it.
        Glide.with(fragmentRef.get()).load(item.photo).apply(options).into((ImageView) helper.getView(R.id.chat_iv));

        if (item.unreadcount == 0) {
            helper.setText(R.id.read, "已读");
        } else {
            helper.setText(R.id.read, "未读");
        }

        helper.getView(R.id.item_view).setOnClickListener(v -> openChat(item, v));
        // Visibility is set in both branches so a recycled row never keeps an earlier badge.
        if (item.unreadcount == 0) {
            ((TextView) helper.getView(R.id.tv_num)).setVisibility(View.GONE);
        } else {
            ((TextView) helper.getView(R.id.tv_num)).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_num)).setText("" + item.unreadcount);
        }
        // Returning true consumes the press, so releasing does not trigger the click
        // listener and open the chat.
        helper.getView(R.id.item_view).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // position and recruiter_id are the values captured at this bind and are carried
                // into the popup's button handlers.
                showPopup(v, position, item.recruiter_id);
                return true;
            }
        });
    }

    /**
     * Starts ChatActivity without a request code and sends no job_seeker_id. Here "cjob_name"
     * carries ujob_name, not job_name.
     */
    private void openChat(ChatMessage1Bean item, View v) {
        // 聊天
        Intent intent = new Intent(MyApplication.instance, ChatActivity.class);
        intent.putExtra("recruiter_id", item.recruiter_id);
        intent.putExtra("username", item.username);
        intent.putExtra("company_abbreviation_name", item.company_abbreviation_name);
        intent.putExtra("cjob_name", item.ujob_name);
        fragmentRef.get().startActivity(intent);
    }

    public PopupWindow popupWindow;

    public void showPopup(View v, int position, int recruiter_id) {
        // Inflating with a null parent ignores the root's layout params, so the window size comes
        // from the WRAP_CONTENT values below.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.item_item_popip, null, false);
        Button top, delete;
        top = (Button) popupView.findViewById(R.id.btn_calltop);
        delete = (Button) popupView.findViewById(R.id.btn_detal);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete sets pendingPage to 2 and sends recruiter_id to deleteSomeOne. The pin
                // button below does not touch pendingPage.
                fragmentRef.get().pendingPage = 2;
                fragmentRef.get().selectedPosition = position;
                fragmentRef.get().deleteDialog.show();
                fragmentRef.get().deleteDialog.setNotice("删除中...");
                HashMap<String, String> params = new HashMap<>();
                params.put("recruiter_id", recruiter_id + "");
                ((PersonBottomMessageOverscrollPresenter) fragmentRef.get().presenter)
                        .request(params, "api/v1/chat/deleteSomeOne");
            }
        });
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the "取消置顶中..." notice and sends recruiter_id to resetSomeOne.
                fragmentRef.get().selectedPosition = position;
                fragmentRef.get().deleteDialog.show();
                fragmentRef.get().deleteDialog.setNotice("取消置顶中...");
                HashMap<String, String> params = new HashMap<>();
                params.put("recruiter_id", recruiter_id + "");
                ((PersonBottomMessageOverscrollPresenter) fragmentRef.get().presenter)
                        .request(params, "api/v1/chat/resetSomeOne");
            }
        });
        // The final true makes the window focusable, so it takes key focus and the back key
        // dismisses it.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //动画效果
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        // Returning false intercepts nothing, so every touch goes to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A non-null background, even a transparent one, lets older platform versions dismiss the
        // window on an outside touch.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Places the window 150 px right of, and 50 px above, the anchor row's bottom-left corner.
        popupWindow.showAsDropDown(v, 150, -50);
    }
}
