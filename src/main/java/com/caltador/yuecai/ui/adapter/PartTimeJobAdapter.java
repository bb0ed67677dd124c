/*
 * Binds part-time intention rows with job name, location and creation date. A tap serializes the
 * whole item to JSON with the shared Gson instance and starts PartAlterIntensionActivity for a
 * result through the soft-referenced fragment. Long presses report the position and the recorded
 * press coordinates to a PartTimeItemListener.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.ServiceHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.PartIntensionBean;
import com.caltador.yuecai.ui.activity.PartAlterIntensionActivity;
import com.caltador.yuecai.ui.fragment.JobIntentionPartTime;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;

public class PartTimeJobAdapter extends BaseQuickAdapter<PartIntensionBean, BaseViewHolder> {
    private float touchX;
    private float touchRawY;
    private PartTimeItemListener listener;
    /**
     * Obtained from ServiceHolder once per adapter and reused for every serialization in
     * openAlterIntension.
     */
    private Gson gson = ServiceHolder.getInstance().getJsonParser();
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SoftReference<JobIntentionPartTime> fragmentRef;

    public PartTimeJobAdapter(int layoutResId, @Nullable List<PartIntensionBean> data, JobIntentionPartTime fragment) {
        super(layoutResId, data);
        fragmentRef = new SoftReference<>(fragment);
    }


    @Override
    protected void convert(BaseViewHolder helper, PartIntensionBean item, int position) {
        helper.setText(R.id.job_name_tv, item.job_name);
        helper.setText(R.id.add_tv, item.city_name + "·" + item.area_name);

        // Seconds times 1000L gives milliseconds; the date-only pattern drops the time of day.
        helper.setText(R.id.tv_time, sdf.format(new Date(item.create_time * 1000L)));

        //兼职意向
        helper.getView(R.id.item_view).setOnClickListener(v -> openAlterIntension(item, v));
        // All three listeners are replaced on every bind, so a recycled row always acts on the
        // item and position it currently shows.
        helper.getView(R.id.item_view).setOnTouchListener((view, motionevent) -> onItemTouch(view, motionevent));
        helper.getView(R.id.item_view).setOnLongClickListener(view -> onItemLongClick(position, view));
    }


    private void openAlterIntension(PartIntensionBean item, View view) {
        Intent intent = new Intent(fragmentRef.get().getActivity(), PartAlterIntensionActivity.class);
        // The whole bean travels as one JSON string under partTimeBean; the receiving screen has
        // to parse it back with a matching class to read any field.
        String json = gson.toJson(item);
        intent.putExtra("partTimeBean", json);

        // Request code 105 is delivered to the fragment because the activity is started through
        // it.
        fragmentRef.get().startActivityForResult(intent, 105);
    }


    /**
     * ACTION_DOWN coordinates are kept for the long press; returning false leaves the event to the
     * normal click handling.
     */
    private boolean onItemTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Returning true consumes the long press, so the click listener does not fire as well.
     */
    private boolean onItemLongClick(int position, View view) {
        if (listener != null) {
            listener.onItemLongPressed(position, touchX, touchRawY);
        }
        return true;
    }

    public interface PartTimeItemListener {
        void onItemLongPressed(int position, float x, float y);
    }
}
