/*
 * Shows each inappropriate-reply option as a row of text and reports taps with where they landed.
 * On ACTION_DOWN the touch listener stores the row-relative X and screen Y. Because the down event
 * comes before the click, onItemClick forwards the bound position together with coordinates from
 * the same gesture to the PositionListener, if one is present.
 */
package com.caltador.yuecai.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.InappropriateReplyBean;
import com.caltador.yuecai.ui.activity.InappropriateReplyActivity;

import java.lang.ref.SoftReference;
import java.util.List;
import com.google.gson.Gson;

public class InappropriateReplyAdapter extends BaseQuickAdapter<InappropriateReplyBean, BaseViewHolder> {
    private float touchX;
    private float touchY;
    private PositionListener listener;
    public Gson gson = new Gson();
    SoftReference<InappropriateReplyActivity> activityRef;

    public InappropriateReplyAdapter(int layoutResId, List<InappropriateReplyBean> data, InappropriateReplyActivity activity)
    {
        super(layoutResId,data);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, InappropriateReplyBean item, int layoutPosition)
    {
        helper.setText(R.id.checkboxthree_greetings, item.content);

        helper.getView(R.id.item_view).setOnTouchListener((view, event) -> this.recordTouch(view, event));
        helper.getView(R.id.item_view).setOnClickListener((view) -> this.onItemClick(layoutPosition, view));
    }

    /**
     * Returning false leaves the event unconsumed, so the click listener still receives the tap.
     */
    private boolean recordTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getRawY();
        }
        return false;
    }


    /**
     * Does nothing when no listener is present; the position is the one captured when the row was
     * last bound.
     */
    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onPress(position, touchX, touchY);
        }
    }
    public interface PositionListener {
        void onPress(int position, float x, float y);
    }
}
