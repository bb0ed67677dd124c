/*
 * Binds QuerylogBean records to rows of the personal query-record screen. Each row shows the name,
 * title, creation time from a seconds timestamp, and username. Tapping a row opens the same
 * QuerydetailsActivity as QuerylistAdapter, with the id as a String extra. A press-down stores its
 * coordinates so that a later long press can report them, with the row position, to an optional
 * ItemLongClickListener.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.QuerylogBean;
import com.caltador.yuecai.ui.activity.QueryLogActivity;
import com.caltador.yuecai.ui.activity.QuerydetailsActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *
 * description： 个人-查询记录
 *
 */
public class QuerylogAdapter extends BaseQuickAdapter<QuerylogBean,BaseViewHolder> {
    /**
     * The host activity is held through a SoftReference. It is used as the Intent context and to
     * start the detail screen.
     */
    SoftReference<QueryLogActivity> activityRef;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public QuerylogAdapter(int layoutResId, @Nullable List<QuerylogBean> data, QueryLogActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper,QuerylogBean item, final int pos) {
        // create_time is in seconds, and ×1000L converts it to milliseconds for Date. A value of
        // 60 becomes 60000.
        helper.setText(R.id.name,item.name)
                .setText(R.id.title,item.title)
                .setText(R.id.create_time, dateFormat.format(new Date(item.create_time*1000L)))
                .setText(R.id.username,item.username);
        helper.getView(R.id.item_view).setOnClickListener(v -> openDetails(item, v));
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> recordTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(pos, v));
    }
    private void openDetails(QuerylogBean publisherBean, View viewHelper) {
        Intent intent = new Intent(activityRef.get(), QuerydetailsActivity.class);

        // The id is sent as a String, which matches the extra QuerylistAdapter sends to the same
        // screen.
        intent.putExtra("id",String.valueOf(publisherBean.id));

        activityRef.get().startActivity(intent);
    }
    private float touchX, touchY;
    /**
     * Stores the press-down position (view-relative x, raw screen y) for the next long press.
     * Returning false does not consume the touch.
     */
    private boolean recordTouch(View view, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = e.getX();
            touchY = e.getRawY();
        }
        return false;
    }
    private QuerylogAdapter.ItemLongClickListener longPressListener;
    /**
     * Long-press callback carrying the adapter position and the stored press coordinates.
     */
    public interface ItemLongClickListener {
        void onItemLongClick(int position, float touchX, float touchY);
    }
    /**
     * Returning true consumes the long press whether or not a listener is set.
     */
    private boolean onItemLongClick(int position, View view) {
        if (longPressListener != null) {
            longPressListener.onItemLongClick(position, touchX, touchY);
        }
        return true;
    }

}
