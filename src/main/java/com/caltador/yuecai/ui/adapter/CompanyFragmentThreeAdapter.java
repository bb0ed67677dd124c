/*
 * Binds chat-list rows for a ComPanyFragmentThree fragment: job and user names, HH:mm time, last
 * message, rounded avatar, read state and unread badge. Tapping a row starts CompanyChatActivity
 * from the fragment with request code 100. The pin (tv_ding) and delete (tv_delete) buttons store
 * the row position in the fragment, show its deleteDialog with a notice, and send job_seeker_id to
 * the presenter at api/v1/chat/topSomeOne or api/v1/chat/deleteSomeOne. removeItem and
 * removeItemAndRefresh drop a row by data position. Long presses report the last touch-down point
 * through ThreeLongPressListener.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.ComPanyThreePresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.CompanyFragmentThreeBean;
import com.caltador.yuecai.ui.activity.CompanyChatActivity;
import com.caltador.yuecai.ui.fragment.ComPanyFragmentThree;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.Glide;

public class CompanyFragmentThreeAdapter extends BaseQuickAdapter<CompanyFragmentThreeBean, BaseViewHolder> {
    private ThreeLongPressListener listener;
    /**
     * Only hour and minute are shown, so messages from different days print alike.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * The fragment is dereferenced on each bind and click for Glide, navigation, the dialog and
     * the presenter.
     */
    SoftReference<ComPanyFragmentThree> fragmentRef;
    private float touchX, touchRawY;

    public CompanyFragmentThreeAdapter(int layoutResId, @Nullable List<CompanyFragmentThreeBean> data, ComPanyFragmentThree fragment) {
        super(layoutResId, data);
        fragmentRef = new SoftReference<>(fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CompanyFragmentThreeBean item, final int position) {
        helper.setText(R.id.job_name, item.job_name)
                .setText(R.id.user_name, item.username)
                .setText(R.id.last_time, timeFormat.format(new Date(item.create_time * 1000L)))
                .setText(R.id.last_message, item.content);
        // Rounds the bitmap's corners by 3 pixels before it is loaded into the CircularImage.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
        Glide.with(fragmentRef.get())
                .load(item.photo)
                .apply(options)
                .into((CircularImage) helper.getView(R.id.chat_iv));
        // State 0 shows 未读 and state 1 shows 已读. Any other value sets nothing, so a recycled view
        // keeps its previous text.
        if (item.state == 0) {
            helper.setText(R.id.read, "未读");
        } else if (item.state == 1) {
            helper.setText(R.id.read, "已读");
        }
        helper.getView(R.id.item_view).setOnClickListener(v -> openChat(item, v));
        // The badge is hidden at zero unread; otherwise it shows the count, so 3 prints "3".
        if (item.unreadcount == 0) {
            ((TextView) helper.getView(R.id.tv_num)).setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) helper.getView(R.id.tv_num);
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(item.unreadcount));
        }
        helper.getView(R.id.tv_ding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the bound row index in the fragment before the request is sent.
                fragmentRef.get().unusedCount = position;
                fragmentRef.get().deleteDialog.show();
                fragmentRef.get().deleteDialog.setNotice("置顶中...");
                HashMap map = new HashMap<>();
                // Concatenating with "" sends the id as a string.
                map.put("job_seeker_id", "" + item.job_seeker_id);
                ((ComPanyThreePresenter) fragmentRef.get().presenter).request(map, "api/v1/chat/topSomeOne");
            }
        });
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the delete branch sets unusedFlag to 2; the pin branch leaves it unchanged.
                fragmentRef.get().unusedFlag = 2;
                fragmentRef.get().unusedCount = position;
                fragmentRef.get().deleteDialog.show();
                fragmentRef.get().deleteDialog.setNotice("删除中...");
                HashMap map = new HashMap<>();
                map.put("job_seeker_id", "" + item.job_seeker_id);
                ((ComPanyThreePresenter) fragmentRef.get().presenter).request(map, "api/v1/chat/deleteSomeOne");
            }
        });
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> onItemTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(position, v));
    }

    /**
     * The ids are turned into strings, so the chat screen receives String extras. Starting from
     * the fragment routes the result back to it with request code 100.
     */
    private void openChat(CompanyFragmentThreeBean item, View v) {
        String jobSeekerId = String.valueOf(item.job_seeker_id);
        String recruiterId = String.valueOf(item.recruiter_id);
        // The application context is used only to resolve the target component.
        Intent intent = new Intent(MyApplication.instance, CompanyChatActivity.class);
        intent.putExtra("job_seeker_id", jobSeekerId);
        intent.putExtra("recruiter_id", recruiterId);
        intent.putExtra("username", item.username);
        intent.putExtra("job_name", item.job_name);
        intent.putExtra("phone", item.call);
        fragmentRef.get().startActivityForResult(intent, 100);
    }

    private boolean onItemTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    private boolean onItemLongClick(int position, View v) {
        if (listener != null) {
            listener.onItemLongPress(position, touchX, touchRawY);
        }
        return true;
    }

    public interface ThreeLongPressListener {
        void onItemLongPress(int position, float touchX, float touchRawY);
    }

    /**
     * Removes the item from the backing list; List.remove throws if the position is outside
     * 0..size-1. The removal is notified at the adapter position shifted by the header count: with
     * one header, data index 2 is adapter row 3. The full refresh then rebinds every row, renewing
     * the positions captured by the click lambdas.
     */
    public void removeItem(int position) {
        mData.size();
        mData.remove(position);
        notifyItemRemoved(getHeaderLayoutCount() + position);
        this.notifyDataSetChanged();
        Log.i("threeBeans", String.valueOf(position));

    }

    /**
     * Same steps as removeItem: remove from the list, notify at the header-shifted position, then
     * refresh all rows.
     */
    public void removeItemAndRefresh(int position) {
        mData.size();
        mData.remove(position);
        notifyItemRemoved(getHeaderLayoutCount() + position);
        this.notifyDataSetChanged();
        Log.i("threeBeans", String.valueOf(position));
    }

}
