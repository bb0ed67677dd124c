/*
 * Binds each transnational listing bean into a list row and wires the row's gestures. The row
 * shows the name, company abbreviation, welfare, staff scale, working hours and a round logo. A
 * tap opens CompanyDetailsActivity for that item. A touch listener records where the finger went
 * down, and a long press hands the row position and that point to a TransnationalLongPressListener
 * when one is held. The activity is kept through a SoftReference and serves both as the Glide
 * context and as the starter of the detail screen.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.TransnationalActivityBean;
import com.caltador.yuecai.ui.activity.CompanyDetailsActivity;
import com.caltador.yuecai.ui.activity.TransnationalActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.util.List;
import com.google.gson.Gson;

public class TransnationalActivityAdapter extends BaseQuickAdapter<TransnationalActivityBean, BaseViewHolder> {

    /**
     * Press-down point shared by all rows: x is relative to the touched row and y is in screen
     * coordinates. Only one press runs at a time, so a single pair is enough.
     */
    private float lastTouchX;
    private float lastTouchRawY;
    private TransnationalActivityAdapter.TransnationalLongPressListener longPressListener;
    public TransnationalActivityAdapter(int layoutResId, @Nullable List<TransnationalActivityBean> data, TransnationalActivity activity) {
        super(layoutResId, data);
activityRef = new SoftReference<TransnationalActivity>(activity);
    }
    SoftReference<TransnationalActivity> activityRef;

    public Gson gson = new Gson();
    @Override
    protected void convert(BaseViewHolder helper, TransnationalActivityBean item ,int position) {
        helper.setText(R.id.name, item.name);
        helper.setText(R.id.company_abbreviation_name, item.company_abbreviation_name);
        helper.setText(R.id.welfare, item.welfare);
        helper.setText(R.id.person_scale, item.person_scale);

        // Start and end times are joined with a hyphen, so "9:00" and "18:00" give "9:00-18:00".
        helper.setText(R.id.work_start_time, item.work_start_time + "-" + item.work_end_time);
        CircularImage logo = (CircularImage)helper.getView(R.id.logo);
        Glide.with( activityRef.get()).load(item.logo).into(logo);

        // Listeners are set again on every bind because rows are recycled, so each lambda must
        // capture the current item and position rather than those of a row the view showed
        // earlier.
        helper.getView(R.id.item_view).setOnClickListener((View view) -> openDetail(item, view));
        helper.getView(R.id.item_view).setOnTouchListener((View view, MotionEvent event) -> handleTouch(view, event));
        helper.getView(R.id.item_view).setOnLongClickListener((View view) -> handleLongClick(position, view));

    }
    private void openDetail(TransnationalActivityBean item, View view) {
        final Intent intent = new Intent();
        intent.setClass( activityRef.get(), CompanyDetailsActivity.class);
        final String u_id = item.u_id + "";
        final String id = item.id + "";
        intent.putExtra("companyinformation_id", item.id);
        activityRef.get().startActivity(intent);
    }

    private boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchRawY = event.getRawY();
        }
        return false;
    }
    private boolean handleLongClick(int position, View view) {
        if (longPressListener != null) {
            longPressListener.onItemLongPress(position, lastTouchX, lastTouchRawY);
        }
        return true;
    }
    public interface TransnationalLongPressListener {
        void onItemLongPress(int position, float x, float y);
    }
}
