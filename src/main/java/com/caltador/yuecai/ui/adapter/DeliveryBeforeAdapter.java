/*
 * Binds pre-delivery job rows for DeliveryBeforeActivity: job, company, area, experience, user,
 * user job and a send time. Salary is shown only for open_job 0; otherwise a stopped marker
 * replaces it. Tapping opens Joblistingsparticulars. The touch and long-click listeners share the
 * stored touch-down point, which goes to DeliveryLongPressListener.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.ui.activity.DeliveryBeforeActivity;
import com.caltador.yuecai.ui.activity.Joblistingsparticulars;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DeliveryBeforeAdapter extends BaseQuickAdapter<ChatMessage1Bean, BaseViewHolder> {
    SoftReference<DeliveryBeforeActivity> activityRef;
    private DeliveryLongPressListener listener;
    /**
     * Month and day with 月 and 日, then HH:mm, with no year.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    private float touchX, touchRawY;

    public DeliveryBeforeAdapter(int layoutResId, @Nullable List<ChatMessage1Bean> data, DeliveryBeforeActivity activity) {
        super(layoutResId, data);
        activityRef=new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessage1Bean item, final int position) {
        // The view ids are filled as follows: state shows area_name, education shows
        // experience_name, tv_company1 shows ujob_name. The time is create_time in seconds scaled
        // to milliseconds.
        helper.setText(R.id.tv_job, item.job_name)
                .setText(R.id.tv_company, item.company_abbreviation_name)
                .setText(R.id.state, item.area_name)
                .setText(R.id.education, item.experience_name)
                .setText(R.id.tv_name, item.username)
                .setText(R.id.tv_company1, item.ujob_name)
                .setText(R.id.data, timeFormat.format(new Date(item.create_time * 1000)));
        // open_job 0 shows the range as min-max, so min 5 and max 8 print "5-8", and hides
        // tv_stop. Any other value hides the salary and shows tv_stop.
        if (item.open_job == 0) {
            helper.setText(R.id.tv_money, item.min + "-" + item.max);
            helper.getView(R.id.tv_money).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_stop).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_money).setVisibility(View.GONE);
            helper.getView(R.id.tv_stop).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.item_view).setOnClickListener(v -> openDetail(item, v));
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> onItemTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(position, v));
    }

    /**
     * Opens the job detail screen from the activity.
     */
    private void openDetail(ChatMessage1Bean item, View v) {
        Intent intent = new Intent(activityRef.get(), Joblistingsparticulars.class);
        // jobintension_id, not id, is sent as the "id" extra, as the int the detail screen reads.
        intent.putExtra("id", item.jobintension_id);
        activityRef.get().startActivity(intent);
    }

    /**
     * Records only on ACTION_DOWN and returns false, so the tap and long-press handlers still run.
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
    public interface DeliveryLongPressListener {
        void onItemLongPress(int position, float touchX, float touchRawY);
    }
}
