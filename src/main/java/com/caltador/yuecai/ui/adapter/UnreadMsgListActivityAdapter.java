/*
 * Binds recruiter-side chat summaries into rows with job name, user name, send time, last message,
 * rounded photo and a read flag. A tap opens CompanyChatActivity with the job seeker, recruiter
 * and job ids converted to strings. A touch listener keeps the press-down point, and a long press
 * forwards the row position and that point to an UnreadMsgLongPressListener when one is held.
 * Glide and startActivity go through the activity held by a SoftReference, while the intent's
 * target class is resolved against the application instance.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.CompanyFragmentThreeBean;
import com.caltador.yuecai.ui.activity.CompanyChatActivity;
import com.caltador.yuecai.ui.activity.UnreadMsgListActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.bumptech.glide.Glide;

public class UnreadMsgListActivityAdapter extends BaseQuickAdapter<CompanyFragmentThreeBean, BaseViewHolder> {

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public UnreadMsgListActivityAdapter(int layoutResId, @Nullable List<CompanyFragmentThreeBean> data, UnreadMsgListActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<UnreadMsgListActivity>(activity);
    }
    SoftReference<UnreadMsgListActivity> activityRef;

    @Override
    protected void convert(BaseViewHolder helper, CompanyFragmentThreeBean item,int position) {

        helper.setText(R.id.job_name, item.job_name)
                .setText(R.id.user_name, item.username)
                .setText(R.id.last_time, timeFormat.format(new Date(item.create_time * 1000L)))
                .setText(R.id.last_message, item.content);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
        ImageView imageView = helper.getView(R.id.chat_iv);
        Glide.with(activityRef.get()).load(item.photo).apply(options).into(imageView);

        // State 0 shows "未读" (unread) and state 1 shows "已读" (read). Any other value sets nothing,
        // so a recycled row keeps its previous label.
        if (item.state == 0) {
            helper.setText(R.id.read, "未读");
        } else if (item.state == 1) {
            helper.setText(R.id.read, "已读");
        }
        helper.getView(R.id.item_view).setOnClickListener((View view) -> openChat(item, view));
        helper.getView(R.id.item_view).setOnTouchListener((View view, MotionEvent event) -> handleTouch(view, event));
        helper.getView(R.id.item_view).setOnLongClickListener((View view) -> handleLongClick(position, view));

    }

    private void openChat(CompanyFragmentThreeBean item, View view) {
        Intent intent = new Intent();
        intent.setClass(MyApplication.instance, CompanyChatActivity.class);
        final String job_seeker_id = item.job_seeker_id + "";
        String recruiter_id = item.recruiter_id + "";
        // All three ids are sent as String extras, so the receiving screen has to read them with
        // getStringExtra.
        intent.putExtra("job_seeker_id", job_seeker_id);
        intent.putExtra("recruiter_id", recruiter_id);
        intent.putExtra("job_id", String.valueOf(item.job_id));
        activityRef.get().startActivity(intent);
    }



    private float lastTouchX;
    private float lastTouchRawY;

    private UnreadMsgListActivityAdapter.UnreadMsgLongPressListener longPressListener;
    /**
     * Returning false means recording the down point never blocks the row's click and long-click
     * detection.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Returning true consumes the long press, so the row's click handler does not also fire.
     */
    private boolean handleLongClick(int position, View view) {
        if (longPressListener != null) {
            longPressListener.onItemLongPress(position, lastTouchX, lastTouchRawY);
        }
        return true;
    }
    public interface UnreadMsgLongPressListener {
        void onItemLongPress(int position, float x, float y);
    }
}
