/*
 * Binds notice rows for MsgDetailActivity. Each row shows create_time as yyyy-MM-dd HH:mm together
 * with its content. A tap opens TongZiDetailActivity with that same formatted time and content.
 * The touch listener saves the down coordinates, and a long press passes them with the position to
 * a ThreeLongPressListener declared in CompanyFragmentThreeAdapter.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.MsgDetailActivityBean;
import com.caltador.yuecai.ui.activity.MsgDetailActivity;
import com.caltador.yuecai.ui.activity.TongZiDetailActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MsgDetailActivityAdapter extends BaseQuickAdapter<MsgDetailActivityBean, BaseViewHolder> {

    private CompanyFragmentThreeAdapter.ThreeLongPressListener listener;
    private float downX;
    private float downRawY;
    /**
     * A soft reference to the host activity, dereferenced without a null check when a row is
     * tapped.
     */
    SoftReference<MsgDetailActivity> activityRef;

    public MsgDetailActivityAdapter(int layoutResId, @Nullable List<MsgDetailActivityBean> data, MsgDetailActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference(activity);
    }

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void convert(BaseViewHolder helper, MsgDetailActivityBean item, int position) {
        // Seconds are scaled by 1000L into milliseconds. The string is formatted once and captured
        // by the click listener, so the detail screen receives exactly the text shown in the row.
        String time = timeFormat.format(new Date(item.create_time * 1000L));
        helper.setText(R.id.time_tv, time);
        helper.setText(R.id.content, item.content);

        // recordTouch returns false, so click and long click still fire after the coordinates are
        // saved.
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> recordTouch(v, event));
        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityRef.get(), TongZiDetailActivity.class);
                intent.putExtra("time", time);
                intent.putExtra("content", item.content);

                activityRef.get().startActivity(intent);
            }
        });
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(position, v));
    }

    private boolean recordTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Always returns true, so a long press never also opens the detail screen. When no listener is
     * set, nothing is reported.
     */
    private boolean onItemLongClick(int position, View v) {
        if (listener != null) {
            listener.onItemLongPress(position, downX, downRawY);
        }
        return true;
    }
}
