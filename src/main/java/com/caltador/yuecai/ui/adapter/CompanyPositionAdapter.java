/*
 * Binds the company's job postings for CompanyPositionActivity: job, city, area, experience,
 * education and a salary text. Tapping a row opens Joblistingsparticulars with the item id. The
 * touch listener stores the touch-down point, and long press passes it with the position to
 * PositionLongPressListener.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.SalaryFormatter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.ui.activity.CompanyPositionActivity;
import com.caltador.yuecai.ui.activity.Joblistingsparticulars;

import java.lang.ref.SoftReference;
import java.util.List;

public class CompanyPositionAdapter extends BaseQuickAdapter<ChatMessage1Bean, BaseViewHolder> {
    SoftReference<CompanyPositionActivity> activityRef;
    private PositionLongPressListener listener;
    private float touchX, touchRawY;

    public CompanyPositionAdapter(int layoutResId, @Nullable List<ChatMessage1Bean> data, CompanyPositionActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatMessage1Bean item, final int position) {
        helper.setText(R.id.tv_job_name, item.job_name)
                .setText(R.id.tv_city_name, item.city_name)
                .setText(R.id.tv_area_name, item.area_name)
                .setText(R.id.tv_experience_name, item.experience_name)
                .setText(R.id.tv_educational_name, item.educational_name);
        // The salary text comes from SalaryFormatter, which is given max first and then min.
        helper.setText(R.id.tv_max, SalaryFormatter.formatSalary(item.max, item.min));
        helper.getView(R.id.item_view).setOnClickListener(v -> openDetail(item, v));
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> onItemTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(position, v));
    }

    /**
     * Puts item.id in its own field type under "id".
     */
    private void openDetail(ChatMessage1Bean item, View v) {
        Intent intent = new Intent(activityRef.get(), Joblistingsparticulars.class);
        intent.putExtra("id", item.id);
        activityRef.get().startActivity(intent);
    }

    /**
     * Records coordinates only on ACTION_DOWN and returns false, so the tap and long-press
     * handlers still run.
     */
    private boolean onItemTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Returns true to consume the long press, which keeps the tap from also opening the detail.
     */
    private boolean onItemLongClick(int position, View v) {
        if (listener != null) {
            listener.onItemLongPress(position, touchX, touchRawY);
        }
        return true;
    }

    /**
     * Receives the row position, the view-local X and the raw screen Y of the last touch-down.
     */
    public interface PositionLongPressListener {
        void onItemLongPress(int position, float touchX, float touchRawY);
    }

}
