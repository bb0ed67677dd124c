/*
 * Binds the user's submitted suggestions to rows showing the submission time, the content and an
 * unread marker. Tapping a row opens ComplaintDetailsActivity with the id. For an unread item, it
 * then hides the marker and marks the matching entry read in the host activity's adapter list, so
 * the row stays read when it is rebound. A press-down stores its coordinates, and a long press
 * forwards them with the position to an optional ItemLongClickListener.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.HistorySuggestBean;
import com.caltador.yuecai.ui.activity.ComplaintDetailsActivity;
import com.caltador.yuecai.ui.activity.SuggestListActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SuggestListActivityAdapter extends BaseQuickAdapter<HistorySuggestBean,BaseViewHolder> {
    SoftReference<SuggestListActivity> activityRef;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public SuggestListActivityAdapter(int layoutResId, @Nullable List<HistorySuggestBean> data, SuggestListActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper,HistorySuggestBean item, final int pos) {
        // create_time is in seconds, so ×1000L gives milliseconds; 120 becomes 120000.
        helper.setText(R.id.time_tv, dateFormat.format(new Date(item.create_time*1000L)));
        helper.setText(R.id.content,  item.content);
        // isread 0 shows the marker, and any other value hides it. Both branches set visibility,
        // so a recycled row never keeps the previous row's state.
        if (item.isread==0){
            helper.getView(R.id.iv_sign).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_sign).setVisibility(View.GONE);
        }
        helper.getView(R.id.item_view).setOnClickListener(v -> openDetails(item,helper, v));
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> recordTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(pos, v));
    }
    private void openDetails(HistorySuggestBean publisherBean,BaseViewHolder  helper,  View viewHelper) {
        // The Intent is built on the application instance but is started by the host activity.
        Intent intent = new Intent(MyApplication.instance, ComplaintDetailsActivity.class);

        intent.putExtra("id", String.valueOf(publisherBean.id));

        activityRef.get().startActivity(intent);
        // The read flag is changed only in the in-memory list. Hiding the view right away gives
        // immediate feedback before the row rebinds.
        if(publisherBean.isread==0 ){
            //从list找
            helper.getView(R.id.iv_sign).setVisibility(View.GONE);

            // The host activity's adapter data is cast to ArrayList. The loop stops at the first
            // entry whose id matches, and setData(i, ...) replaces that entry so its row is
            // rebound with isread 1.
            List<HistorySuggestBean> datas=( ArrayList<HistorySuggestBean>)activityRef.get().adapter.getData();
            for (int i = 0; i < datas.size(); i++) {
                if (publisherBean.id == datas.get(i).id) {
                    datas.get(i).isread = 1;
                    activityRef.get().adapter.setData(i, datas.get(i));
                    break;
                }
            }
        }
    }
    private float touchX, touchY;
    /**
     * Stores the press-down x relative to the view and the raw screen y. Returning false lets the
     * click and long-click listeners still run.
     */
    private boolean recordTouch(View view, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = e.getX();
            touchY = e.getRawY();
        }
        return false;
    }
    private SuggestListActivityAdapter.ItemLongClickListener longPressListener;
    /**
     * Long-press callback carrying the adapter position and the last press-down coordinates.
     */
    public interface ItemLongClickListener {
        void onItemLongClick(int position, float touchX, float touchY);
    }
    /**
     * The press is forwarded only when a listener is set. Returning true stops the tap handler
     * from also opening the details.
     */
    private boolean onItemLongClick(int position, View view) {
        if (longPressListener != null) {
            longPressListener.onItemLongClick(position, touchX, touchY);
        }
        return true;
    }

}
