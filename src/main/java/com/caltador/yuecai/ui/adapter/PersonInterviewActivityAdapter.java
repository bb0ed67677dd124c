/*
 * Binds each interview record to a list row. The row shows the company name, the job name, the
 * interview time formatted from a seconds timestamp, and a status label chosen from the numeric
 * state. Tapping the row opens the interview details screen for that record through the host
 * activity, using request code 100. Touching the inner item view stores the press-down
 * coordinates. A long press then hands the row position and those stored coordinates to an
 * optional listener, so recordTouch has to see ACTION_DOWN before onItemLongClick reads the
 * fields.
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
import com.caltador.yuecai.bean.InterviewActivityAdapterBeen;
import com.caltador.yuecai.ui.activity.PersonInterviewActivity;
import com.caltador.yuecai.ui.activity.PersonInterviewDetailsActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PersonInterviewActivityAdapter extends BaseQuickAdapter<InterviewActivityAdapterBeen, BaseViewHolder> {
    /**
     * The host activity is held through a SoftReference. It is both the Intent context and the
     * object that starts the details screen.
     */
    SoftReference<PersonInterviewActivity> activityRef;

    /**
     * One formatter is reused for every row of this adapter, and it formats in the device's
     * default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public PersonInterviewActivityAdapter(int layoutResId, @Nullable List<InterviewActivityAdapterBeen> data, PersonInterviewActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }
    @Override
    protected void convert(BaseViewHolder helper,InterviewActivityAdapterBeen item, final int pos) {
        // interview_time is in seconds. Multiplying by 1000L gives milliseconds in long
        // arithmetic, so 90 becomes 90000.
        helper.setText(R.id.tv_name, item.companyname)
                .setText(R.id.job_name, item.job_name)
                .setText(R.id.tv_time, "面试时间："+dateFormat.format(new Date(item.interview_time*1000L)));

        // A state outside 0–5 sets no text, so a recycled row keeps whatever label it showed
        // before.
        TextView tv_staus = helper.getView(R.id.state_tv);
        if (item.state == 0) {// 0 正常 1 待处理 2 已同意 3 已拒绝 4 已取消 5 已超时
            tv_staus.setText("正常");
        } else if(item.state == 1) {
            tv_staus.setText("待处理");
        }else if(item.state == 2) {
            tv_staus.setText("已同意");
        }else if(item.state == 3) {
            tv_staus.setText("已拒绝");
        }else if(item.state == 4) {
            tv_staus.setText("已取消");
        }else if(item.state == 5) {
            tv_staus.setText("已超时");
        }
        helper.getView(R.id.item_ll).setOnClickListener(v -> openDetails(item,v));
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> recordTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(pos, v));
    }

    private void openDetails(InterviewActivityAdapterBeen been, View viewHelper) {
        // The record id is sent as a String extra under "id". Request code 100 means any reply
        // arrives in the host activity's onActivityResult with that code.
        String id = String.valueOf(been.id);
        Intent intent = new Intent(activityRef.get(), PersonInterviewDetailsActivity.class);
        intent.putExtra("id", id);
        activityRef.get().startActivityForResult(intent,100);
    }
    /**
     * These hold the position of the last ACTION_DOWN: x relative to the touched view and y in raw
     * screen coordinates. Every new press overwrites them.
     */
    private float touchX, touchY;
    private boolean recordTouch(View view, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = e.getX();
            touchY = e.getRawY();
        }
        // Returning false leaves the event unconsumed, so the click and long-click listeners still
        // fire.
        return false;
    }
    private PersonInterviewActivityAdapter.ItemLongClickListener longPressListener;
    public interface ItemLongClickListener {
        void onItemLongClick(int position, float touchX, float touchY);
    }
    /**
     * The press is forwarded only when a listener is set. Returning true consumes the long press,
     * so no click follows it.
     */
    private boolean onItemLongClick(int position, View view) {
        if (longPressListener != null) {
            longPressListener.onItemLongClick(position, touchX, touchY);
        }
        return true;
    }
}
