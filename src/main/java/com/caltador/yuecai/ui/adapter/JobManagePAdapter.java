/*
 * Binds part-time job posts with name, location, creation date, audit state and a close marker.
 * Taps start PostJobesPartTimeActivity for a result through the soft-referenced fragment. Press
 * coordinates recorded on touch are passed with the position to a JobManagePItemListener on long
 * press.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ComPanyPartBean;
import com.caltador.yuecai.ui.activity.PostJobesPartTimeActivity;
import com.caltador.yuecai.ui.fragment.JobManagePartTime;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JobManagePAdapter extends BaseQuickAdapter<ComPanyPartBean, BaseViewHolder> {


    private float touchX;
    private float touchRawY;
    private JobManagePItemListener listener;
    /**
     * Date-only pattern, so creation times are shown without the clock part.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    SoftReference<JobManagePartTime> fragmentRef;


    public JobManagePAdapter(int layoutResId, @Nullable List<ComPanyPartBean> data, JobManagePartTime fragment) {
        super(layoutResId, data);
        fragmentRef = new SoftReference<>(fragment);
    }



    @Override
    protected void convert(BaseViewHolder helper, ComPanyPartBean item, int position) {
        helper.setText(R.id.job_name_tv, item.job_name);
        helper.setText(R.id.add_tv, item.city_name + "·" + item.area_name);

        // create_time is in seconds; times 1000L gives milliseconds, for example 86400 becomes
        // 86400000.
        helper.setText(R.id.tv_time, sdf.format(new Date(item.create_time * 1000L)));

        // Only open_job equal to 1 takes the first branch; 0 and every other value share the else
        // branch, and the two branches pass opposite flags to setGone.
        if (item.open_job == 1) {
            helper.setGone(R.id.close_tv, true);
        } else {
            helper.setGone(R.id.close_tv, false);
        }
        // Starting empty means a state outside 1 to 3 sets blank audit text, which also clears
        // what a recycled row showed.
        String auditState = "";
        switch (item.state) {
            case 1:
                auditState = "审核中";
                break;
            case 2:
                auditState = "审核通过";
                break;
            case 3:
                auditState = "审核失败";
                break;

        }
        helper.setText(R.id.audit_state, auditState);


        // The bound position is sent as text with request code 2, the same code the full-time
        // manage list uses.
        String positionText = String.valueOf(position);
        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragmentRef.get().getActivity(), PostJobesPartTimeActivity.class);
                intent.putExtra("id", String.valueOf(item.id));
                intent.putExtra("position", positionText);
                fragmentRef.get().startActivityForResult(intent, 2);
            }
        });
        // The touch listener only records the ACTION_DOWN point and returns false, so clicks and
        // long presses still fire.
        helper.getView(R.id.item_view).setOnTouchListener((view, motionevent) -> onItemTouch(view, motionevent));
        helper.getView(R.id.item_view).setOnLongClickListener(view -> onItemLongClick(position, view));
    }


    private boolean onItemTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Forwards the bound position with touchX, relative to the row, and touchRawY, relative to the
     * screen; returning true stops the click from also firing.
     */
    private boolean onItemLongClick(int position, View view) {
        if (listener != null) {
            listener.onItemLongPressed(position, touchX, touchRawY);
        }
        return true;
    }

    public interface JobManagePItemListener {
        void onItemLongPressed(int position, float x, float y);
    }
}
