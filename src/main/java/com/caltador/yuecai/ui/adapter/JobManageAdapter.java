/*
 * Lists the employer's posted jobs and opens each one on tap. convert fills name, salary,
 * location, experience and education, and shows the close marker unless open_job is 0. It then
 * attaches a tap that starts PostJobDetailActivity for result. Touch and long-press handlers feed
 * a PositionListener, if one is present. The owning JobManageActivity is held through a
 * SoftReference.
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
import com.caltador.yuecai.bean.JobManageBean;
import com.caltador.yuecai.ui.activity.PostJobDetailActivity;
import com.caltador.yuecai.ui.inputactivity.JobManageActivity;

import java.lang.ref.SoftReference;
import java.util.List;

public class JobManageAdapter extends BaseQuickAdapter<JobManageBean, BaseViewHolder> {
    SoftReference<JobManageActivity> activityRef;
    private float touchX;
    private float touchY;
    private PositionListener listener;

    public JobManageAdapter(int layoutResId, @Nullable List<JobManageBean> data,
                            JobManageActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobManageBean item, final int layoutPosition) {

        helper.setText(R.id.job_name_tv, item.job_name);
        // max and min are turned into Strings before formatting, and max is passed first.
        helper.setText(R.id.money_job_tv, SalaryFormatter.formatSalary(String.valueOf(item.max), String.valueOf(item.min)));

        // City and area are joined with a middle dot, giving A·B.
        helper.setText(R.id.add_tv, item.city_name + "·" + item.area_name);

        helper.setText(R.id.experience_name_tv, item.experience_name);
        helper.setText(R.id.educational_name_tv, item.educational_name);
        // close_tv is hidden only when open_job is 0; any other value shows it.
        if (item.open_job == 0) {
            helper.getView(R.id.close_tv).setVisibility(View.GONE);
        }
        else {
            helper.getView(R.id.close_tv).setVisibility(View.VISIBLE);
        }
        // The bound position is sent as a String along with the id. Request code 2 identifies the
        // result returned to JobManageActivity.
        String position=String.valueOf(layoutPosition);
        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityRef.get(), PostJobDetailActivity.class);
                intent.putExtra("id", String.valueOf(item.id));
                intent.putExtra("position", position);
                activityRef.get().startActivityForResult(intent, 2);

            }
        });

        helper.getView(R.id.item_view).setOnTouchListener((view, event) -> this.recordTouch(view, event));
        helper.getView(R.id.item_view).setOnLongClickListener((view) -> this.onItemLongClick(layoutPosition, view));
    }

    /**
     * Records row-relative X and screen Y on ACTION_DOWN, and returns false so the tap and long
     * press are not blocked.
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
            listener.onPress(position, touchX, touchY);
        }
        return true;
    }

    public interface PositionListener {
        void onPress(int position, float x, float y);
    }
}
