/*
 * Binds posted full-time job rows with job name, salary range, location, experience and education,
 * and toggles a close marker from the item's open_job flag. A tap opens PostJobDetailActivity for
 * a result, passing the item id and its bound position as strings. Long presses report the
 * position and the last press coordinates to a JobManageFItemListener.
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
import com.caltador.yuecai.ui.fragment.JobManageFullTime;

import java.lang.ref.SoftReference;
import java.util.List;

public class JobManageFAdapter extends BaseQuickAdapter<JobManageBean, BaseViewHolder> {


    /**
     * Overwritten on each ACTION_DOWN in any row and read by the long-press handler that follows
     * the same press.
     */
    private float touchX;
    private float touchRawY;
    private JobManageFItemListener listener;
    SoftReference<JobManageFullTime> fragmentRef;

    public JobManageFAdapter(int layoutResId, @Nullable List<JobManageBean> data, JobManageFullTime fragment) {
        super(layoutResId, data);
        fragmentRef = new SoftReference<>(fragment);
    }


    @Override
    protected void convert(BaseViewHolder helper, JobManageBean item, int position) {
        helper.setText(R.id.job_name_tv, item.job_name);
        // max and min are converted with String.valueOf before formatting, and max is passed
        // first.
        helper.setText(R.id.money_job_tv, SalaryFormatter.formatSalary(String.valueOf(item.max), String.valueOf(item.min)));
        helper.setText(R.id.add_tv, item.city_name + "·" + item.area_name);
        helper.setText(R.id.experience_name_tv, item.experience_name);
        helper.setText(R.id.educational_name_tv, item.educational_name);

        // open_job  1正常显示  0不显示
        if (item.open_job == 0) {
            // Only exactly 0 reaches here; any other value, not only 1, shows close_tv through the
            // else branch.
            helper.getView(R.id.close_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.close_tv).setVisibility(View.VISIBLE);
        }
        // The position is fixed as text when the row is bound and sent to the detail screen
        // together with request code 2.
        String positionText = String.valueOf(position);
        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragmentRef.get().getActivity(), PostJobDetailActivity.class);
                intent.putExtra("id", String.valueOf(item.id));
                intent.putExtra("position", positionText);
                // Starting through the fragment routes the result for code 2 to the fragment.
                fragmentRef.get().startActivityForResult(intent, 2);
            }
        });


        helper.getView(R.id.item_view).setOnTouchListener((view, motionevent) -> onItemTouch(view, motionevent));
        helper.getView(R.id.item_view).setOnLongClickListener(view -> onItemLongClick(position, view));
    }


    /**
     * Returns false so the press also reaches click and long-click handling.
     */
    private boolean onItemTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Returning true consumes the long press, so the tap handler does not also open the detail
     * screen.
     */
    private boolean onItemLongClick(int position, View view) {
        if (listener != null) {
            listener.onItemLongPressed(position, touchX, touchRawY);
        }
        return true;
    }

    public interface JobManageFItemListener {
        void onItemLongPressed(int position, float x, float y);
    }
}
