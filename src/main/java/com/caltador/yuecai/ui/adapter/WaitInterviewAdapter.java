/*
 * Binds pending-interview beans into rows. Each row shows a state label, a salary range from
 * SalaryFormatter, the interview time, the job and seeker names, and an evaluate action. Tapping
 * the row opens InterviewDetailActivity with the seeker name and interview id. When is_evaluate is
 * non-zero, tapping the evaluate label opens UpEvaluationActivity with the seeker uid and id. The
 * label's original colours are captured from the first bound row so that greyed recycled rows can
 * be restored. A touch listener records the press-down point, and a long press passes it with the
 * position to a listener when one is held.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.SalaryFormatter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.WaitInterviewAdapterBeen;
import com.caltador.yuecai.ui.activity.InterviewDetailActivity;
import com.caltador.yuecai.ui.activity.UpEvaluationActivity;
import com.caltador.yuecai.ui.activity.WaitInterviewActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;

public class WaitInterviewAdapter extends BaseQuickAdapter<WaitInterviewAdapterBeen,BaseViewHolder> {
    public WaitInterviewAdapter(int layoutResId, @Nullable List<WaitInterviewAdapterBeen> data, WaitInterviewActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference< WaitInterviewActivity>(activity);
    }
    SoftReference< WaitInterviewActivity> activityRef;
    public Gson gson = new Gson();
    /**
     * The pattern has no colon between hour and minute, so a time of 14:05 prints as "1405" after
     * the date.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HHmm");
    /**
     * Cached from the first row bound, before any greying, and reused to restore the label's
     * normal colours on recycled rows.
     */
    private ColorStateList evaluateDefaultColors;
    @Override
    protected void convert(BaseViewHolder helper, WaitInterviewAdapterBeen bean, int position) {
        TextView stateTv = helper.getView(R.id.state_tv);
        // Codes 1 to 4 mean pending, accepted, rejected and cancelled, as the interview lists
        // read them. Other values leave the previous text in place.
        if(bean.state == 1){
            stateTv.setText("（待接受）");
        }else if(bean.state == 2){
            stateTv.setText("（已接受）");
        }else if(bean.state == 3){
            stateTv.setText("（已拒绝）");
        }else if(bean.state == 4){
            stateTv.setText("（已取消）");
        }
        helper.setText(R.id.money, SalaryFormatter.formatSalary(bean.max, bean.min));
        String date = dateFormat.format(new Date(bean.interview_time * 1000L));
        helper.setText(R.id.tv_time, date);
        helper.setText(R.id.job_name, bean.job_name);
        helper.setText(R.id.tv_name, bean.job_seeker_name);
        // Captured as strings here so the evaluate click handler below can pass them as String
        // extras.
        final String job_seeker_uid = bean.job_seeker_uid + "";
        final String id = bean.id + "";
        helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                intent.setClass(activityRef.get(), InterviewDetailActivity.class);
                // The detail screen receives the id as a String extra under "id" and the seeker
                // name under "name".
                String id = bean.id+"";
                intent.putExtra("name", bean.job_seeker_name);
                intent.putExtra("id", id);
                activityRef.get().startActivity(intent);
            }
        });
        // A value of 0 greys the label and clears its handler; any other value makes it
        // clickable.
        TextView evaluateTv = helper.getView(R.id.tv_evaluate);
        if (evaluateDefaultColors == null) {
            evaluateDefaultColors = evaluateTv.getTextColors();
        }
        if (bean.is_evaluate == 0) {
            ((TextView)helper.getView(R.id.tv_evaluate)).setTextColor(activityRef.get().getResources().getColor(R.color.color_999));
            evaluateTv.setOnClickListener(null);
            // setOnClickListener marks the view clickable even when given null, so clickability is
            // switched off after it to stop press feedback.
            evaluateTv.setClickable(false);
        } else {
            // Restores the cached colours, undoing any grey applied when this recycled view last
            // showed a bean with is_evaluate 0.
            evaluateTv.setTextColor(evaluateDefaultColors);
            helper.getView(R.id.tv_evaluate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activityRef.get(), UpEvaluationActivity.class);
                    intent.putExtra("job_seeker_uid",job_seeker_uid);
                    intent.putExtra("id", id);
                    activityRef.get().startActivity(intent);

                }
            });
        }

        helper.getView(R.id.item_view).setOnTouchListener((View view, MotionEvent event) -> handleTouch(view, event));
        helper.getView(R.id.item_view).setOnLongClickListener((View view) -> handleLongClick(position, view));

    }
    private float lastTouchX;
    private float lastTouchRawY;

    /**
     * Typed with the listener interface declared in WeekendsActivityAdapter; it receives only the
     * position and the press-down point.
     */
    private WeekendsActivityAdapter.WeekendsLongPressListener longPressListener;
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

}
