/*
 * Binds chat-conversation rows. Each ChatMessage1Bean fills a title, user name, last message, an
 * HH:mm time, a rounded photo and an unread badge. A tap opens ChatActivity through the
 * PersonBottomMessageFragment. The pin and delete buttons write row state into that fragment, show
 * its deleteDialog and send a request through its presenter. A touch listener saves the down
 * coordinates so the long-click handler can pass them, with the position, to a
 * MessageItemListener. The fragment is read from a SoftReference on every bind and click, and
 * get() is used without a null check.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
import java.util.List;
import com.bumptech.glide.Glide;

public class MessageListAdapter extends BaseQuickAdapter<ChatMessage1Bean, BaseViewHolder> {
    /**
     * Coordinates of the latest ACTION_DOWN on any row, shared by all rows. The x value is
     * relative to the touched view and the y value is the raw screen position.
     */
    private float downX;
    private float downRawY;
    /**
     * When this is null, long presses are still consumed but nothing is reported.
     */
    private MessageItemListener listener;
    SoftReference<PersonBottomMessageFragment> fragmentRef;

    public MessageListAdapter(int layoutResId, @Nullable List<ChatMessage1Bean> data, PersonBottomMessageFragment fragment) {
        super(layoutResId, data);
        fragmentRef = new SoftReference(fragment);
    }

    /**
     * Keeps only hour and minute in the default time zone, so the date part of create_time is not
     * shown.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @Override
    protected void convert(BaseViewHolder helper, ChatMessage1Bean item, int position) {
        // Abbreviation and job name are joined by a middle dot. Through string concatenation, a
        // null field shows as the text "null".
        helper.setText(R.id.job_name, item.company_abbreviation_name + "·" + item.job_name)
                .setText(R.id.user_name, item.username)
                .setText(R.id.last_message, item.content);
        // When create_time is null, last_time is cleared, so a recycled row does not keep the text
        // the view held before.
        if (item.create_time != null) {
            // create_time is in seconds. Multiplying by 1000L makes the product a long, so
            // 1700000000 becomes 1700000000000 ms without int overflow.
            long ms = item.create_time * 1000L;
            helper.setText(R.id.last_time, timeFormat.format(new Date(ms)));
        } else {
            helper.setText(R.id.last_time, "");
        }
        // Glide's RoundedCorners takes the radius in pixels, so this is a 3 px corner.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));

        Glide.with(fragmentRef.get()).load(item.photo).apply(options).into((ImageView) helper.getView(R.id.chat_iv));

        // Zero marks the row read. Any other value, negatives included, marks it unread.
        if (item.unreadcount == 0) {
            helper.setText(R.id.read, "已读");
        } else {
            helper.setText(R.id.read, "未读");
        }
        helper.getView(R.id.item_view).setOnClickListener(v -> openChat(item, v));
        // The badge is hidden at zero and otherwise shows the count. Setting visibility in both
        // branches keeps a recycled row from showing an old badge.
        if (item.unreadcount == 0) {
            ((TextView) helper.getView(R.id.tv_num)).setVisibility(View.GONE);
        } else {
            ((TextView) helper.getView(R.id.tv_num)).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_num)).setText("" + item.unreadcount);
        }
        // recordTouch returns false, so the event still reaches the click and long-click listeners
        // after the coordinates are saved.
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> recordTouch(v, event));
        helper.getView(R.id.tv_ding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at this bind. The presenter cast throws
                // ClassCastException if the fragment holds a presenter of another type.
                fragmentRef.get().selectedPosition = position;
                fragmentRef.get().deleteDialog.show();
                fragmentRef.get().deleteDialog.setNotice("置顶中...");
                HashMap<String, String> params = new HashMap<>();
                // Appending an empty string turns the numeric id into the String value the params
                // map requires.
                params.put("recruiter_id", item.recruiter_id + "");
                ((PersonBottomMessageOverscrollPresenter) fragmentRef.get().presenter)
                        .request(params, "api/v1/chat/topSomeOne");
            }
        });
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike pin, delete also sets pendingPage to 2 before sending its request.
                fragmentRef.get().pendingPage = 2;
                fragmentRef.get().selectedPosition = position;
                fragmentRef.get().deleteDialog.show();
                fragmentRef.get().deleteDialog.setNotice("删除中...");
                HashMap<String, String> params = new HashMap<>();
                params.put("recruiter_id", item.recruiter_id + "");
                ((PersonBottomMessageOverscrollPresenter) fragmentRef.get().presenter)
                        .request(params, "api/v1/chat/deleteSomeOne");
            }
        });
        // onItemLongClick always returns true, so the press is consumed and the click that opens
        // the chat does not also fire.
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(position, v));
    }

    /**
     * The intent is built on the application context but launched through the fragment with
     * request code 100, so the result returns to that fragment. The job name is sent under the key
     * "cjob_name".
     */
    private void openChat(ChatMessage1Bean item, View v) {
        // 聊天
        Intent intent = new Intent(MyApplication.instance, ChatActivity.class);
        intent.putExtra("recruiter_id", item.recruiter_id);
        intent.putExtra("username", item.username);
        intent.putExtra("job_seeker_id", item.job_seeker_id);
        intent.putExtra("company_abbreviation_name", item.company_abbreviation_name);
        intent.putExtra("cjob_name", item.job_name);
        fragmentRef.get().startActivityForResult(intent, 100);
    }

    private boolean onItemLongClick(int position, View v) {
        if (listener != null) {
            // Sends the coordinates stored by recordTouch on the ACTION_DOWN that began this
            // press.
            listener.onPosition(position, downX, downRawY);
        }
        return true;
    }

    private boolean recordTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Removes the item from the backing list, then notifies at the adapter position, which is the
     * data index shifted by the header count. For example, index 2 with one header is position 3.
     * The following notifyDataSetChanged rebinds every row, so captured positions match the
     * shortened list. An index outside the list throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        int dataCount = mData.size();
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
        notifyDataSetChanged();
    }

    /**
     * Same steps and same header offset as removeItem.
     */
    public void removeItemAt(int i) {
        int dataCount = mData.size();
        mData.remove(i);
        notifyItemRemoved(i + getHeaderLayoutCount());
        notifyDataSetChanged();
    }

    /**
     * Receives the long-pressed position together with the x and raw y of the touch-down.
     */
    public interface MessageItemListener {
        void onPosition(int position, float x, float y);
    }
}
