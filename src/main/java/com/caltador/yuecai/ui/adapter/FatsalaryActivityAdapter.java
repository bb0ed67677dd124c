/*
 * Binds each job-listing bean to a recycler row by filling the salary, area, company, job,
 * experience, education and city texts, then wiring the row's tap, touch and long-press handlers.
 * A tap starts the listing detail screen through the activity held in a soft reference. The touch
 * handler stores the coordinates of each ACTION_DOWN in adapter fields, and the long-press handler
 * reads them later, so the press callback receives the point where the finger went down.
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
import com.caltador.yuecai.bean.FatsalaryActivityBean;
import com.caltador.yuecai.ui.activity.FatsalaryActivity;
import com.caltador.yuecai.ui.activity.Joblistingsparticulars;

import java.lang.ref.SoftReference;
import java.util.List;
import com.google.gson.Gson;

public class FatsalaryActivityAdapter extends BaseQuickAdapter<FatsalaryActivityBean, BaseViewHolder> {

    public Gson gson = new Gson();
    /**
     * Held softly so the adapter does not keep the activity strongly reachable; get() returns null
     * once the reference is cleared, so the tap handler relies on the activity still being alive.
     */
    SoftReference<FatsalaryActivity> activityRef;

    public FatsalaryActivityAdapter(int layoutResId, @Nullable List<FatsalaryActivityBean> data, FatsalaryActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, FatsalaryActivityBean item, int position) {



        helper.setText(R.id.money, SalaryFormatter.formatSalary(item.max, item.min));
        helper.setText(R.id.experience_name, "无经验");
        helper.setText(R.id.area_tv, item.area_name);
        helper.setText(R.id.company_abbreviation_name, item.company_abbreviation_name);
        helper.setText(R.id.job_name, item.job_name);
        helper.setText(R.id.experience_name, item.experience_name);
        helper.setText(R.id.educational_name, item.educational_name);
        helper.setText(R.id.job_name, item.job_name);
        helper.setText(R.id.city_tv, item.city_name);

        helper.getView(R.id.item_view).setOnClickListener(v -> openDetail(item, v));
        // Returning false from onTouch lets the event go on to the click and long-click handling;
        // returning true would consume it and neither would fire.
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> onTouch(v, event));
        // The position is captured when the row is bound and is passed as the index to the
        // long-press callback.
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onLongClick(position, v));
    }

    private void openDetail(FatsalaryActivityBean item, View v) {
        Intent intent = new Intent(activityRef.get(), Joblistingsparticulars.class);
        String u_id = String.valueOf(item.u_id);
        String id = String.valueOf(item.id);


        intent.putExtra("id", item.id);

        activityRef.get().startActivity(intent);
    }



    /**
     * Coordinates of the last ACTION_DOWN: x is relative to the touched view, y is in raw screen
     * coordinates. All rows share these fields, so they hold whichever row was touched most
     * recently.
     */
    private float touchX;
    private float touchRawY;

    private boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Callback for a long press, given the adapter position and the point where the press began.
     */
    public interface PressListener {


        void onPress(int index, float x, float y);
    }

    private PressListener pressListener;


    /**
     * Returns true so the long press is consumed and the view performs no click after it.
     */
    private boolean onLongClick(int index, View v) {
        if (this.pressListener != null) {
            this.pressListener.onPress(index, touchX, touchRawY);
        }
        return true;
    }
}
