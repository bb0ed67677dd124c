/*
 * Binds query-log records to rows of the query list screen. Each row shows the title, a publisher
 * label, the creation time from a seconds timestamp, and a view-count line. Tapping a row opens
 * QuerydetailsActivity with the record id as a String extra. Each press-down on the row stores its
 * coordinates, so a following long press can pass the position and those coordinates to an
 * optional ItemLongClickListener. SearchJobslistAdapter also uses this interface as its listener
 * type.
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
import com.caltador.yuecai.ui.activity.QueryListActivity;
import com.caltador.yuecai.ui.activity.QuerydetailsActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QuerylistAdapter extends BaseQuickAdapter<QuerylogBean,BaseViewHolder> {
    SoftReference<QueryListActivity> activityRef;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public QuerylistAdapter(int layoutResId, @Nullable List<QuerylogBean> data, QueryListActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper,QuerylogBean item, final int pos) {
        // create_time is in seconds and is multiplied by 1000L to get milliseconds. The count line
        // is built by concatenation, so num 5 gives "查看 5次".
        helper.setText(R.id.title,item.title)
                .setText(R.id.username,"发布者："+item.username)
                .setText(R.id.create_time, dateFormat.format(new Date(item.create_time*1000L)))
                .setText(R.id.num, ""+"查看 "+item.num+"次");
        helper.getView(R.id.item_view).setOnClickListener(v -> openDetails(item, v));
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> recordTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(pos, v));
    }
    private void openDetails(QuerylogBean publisherBean, View viewHelper) {
        Intent intent = new Intent(activityRef.get(), QuerydetailsActivity.class);

        // The id goes through String.valueOf, so the detail screen reads a String extra under
        // "id".
        intent.putExtra("id",String.valueOf(publisherBean.id));

        activityRef.get().startActivity(intent);
    }
    private float touchX, touchY;
    /**
     * Records the ACTION_DOWN position (view-relative x, raw screen y). Returning false leaves the
     * event for the click and long-click listeners.
     */
    private boolean recordTouch(View view, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = e.getX();
            touchY = e.getRawY();
        }
        return false;
    }
    private QuerylistAdapter.ItemLongClickListener longPressListener;
    /**
     * This is the callback for long presses. It receives the row's adapter position plus the last
     * press-down x (view-relative) and y (raw screen).
     */
    public interface ItemLongClickListener {
        void onItemLongClick(int position, float touchX, float touchY);
    }
    /**
     * The press is forwarded only if a listener is set. Returning true stops a click from
     * following the long press.
     */
    private boolean onItemLongClick(int position, View view) {
        if (longPressListener != null) {
            longPressListener.onItemLongClick(position, touchX, touchY);
        }
        return true;
    }

}
