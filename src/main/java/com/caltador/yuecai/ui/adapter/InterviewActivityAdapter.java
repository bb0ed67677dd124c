/*
 * Renders interview rows: a status label, the interview time, the job name and the candidate name.
 * Tapping item_ll opens InterviewDetailActivity for result. item_view records the touch-down point
 * and, on long press, reports the position and that point to a
 * WeekendsActivityAdapter.WeekendsLongPressListener if one is present. The owning
 * InterviewActivity is reached through a SoftReference when a row is tapped.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.InterviewActivityBean;
import com.caltador.yuecai.ui.activity.InterviewActivity;
import com.caltador.yuecai.ui.activity.InterviewDetailActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;

public class InterviewActivityAdapter extends BaseQuickAdapter<InterviewActivityBean, BaseViewHolder> {
    SoftReference<InterviewActivity> activityRef;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public Gson gson = new Gson();
    private float touchX;
    private float touchY;
    private WeekendsActivityAdapter.WeekendsLongPressListener listener;

    public InterviewActivityAdapter(int layoutResId, @Nullable List<InterviewActivityBean> data,
                                    InterviewActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterviewActivityBean item, int layoutPosition) {

        TextView stateTv = helper.getView(R.id.state_tv);
        // Maps state codes 0 to 5 onto status labels; any other value leaves whatever text the
        // view already holds.
        if (item.state == 0) {
            stateTv.setText("正常");
        }
        else if (item.state == 1) {
            stateTv.setText("待处理");
        }
        else if (item.state == 2) {
            stateTv.setText("已同意");
        }
        else if (item.state == 3) {
            stateTv.setText("已拒绝");
        }
        else if (item.state == 4) {
            stateTv.setText("已取消");
        }
        else if (item.state == 5) {
            stateTv.setText("已超时");
        }
        // interview_time is in seconds, and multiplying by 1000L converts it to milliseconds in
        // long arithmetic (3600 becomes 3,600,000). The result is formatted as yyyy-MM-dd HH:mm in
        // the device's default time zone.
        helper.setText(R.id.tv_time, "面试时间：" + dateFormat.format(new Date(item.interview_time * 1000L)));

       helper.setText(R.id.job_name, item.job_name);
        helper.setText(R.id.tv_name, item.username);

        String id = String.valueOf(item.id);

        helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The id goes as a String and state as the raw code. The result comes back to
                // InterviewActivity under request code 100.
                Intent intent = new Intent(activityRef.get(), InterviewDetailActivity.class);
                intent.putExtra("id",String.valueOf(item.id));
                intent.putExtra("state",item.state);
                activityRef.get().startActivityForResult(intent,100);

            }
        });

        //长按行
        helper.getView(R.id.item_view).setOnTouchListener((view, event) -> this.recordTouch(view, event));
        helper.getView(R.id.item_view).setOnLongClickListener((view) -> this.onItemLongClick(layoutPosition, view));
    }

    /**
     * Stores row-relative X and raw screen Y on ACTION_DOWN, and returns false so click and
     * long-click handling continue.
     */
    private boolean recordTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getRawY();
        }
        return false;
    }


    private boolean onItemLongClick(int position, View view) {
        if (listener != null) {
            listener.onItemLongPress(position, touchX, touchY);
        }
        return true;
    }
}
