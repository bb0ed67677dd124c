/*
 * Fills each hot-job row from a HotjobsActivityBean and wires its gestures. convert writes salary,
 * company, title, experience, education, city and area. It then attaches three listeners to
 * item_view. A tap opens Joblistingsparticulars for the item. A touch listener records where the
 * finger went down. A long press hands the row position and those stored coordinates to a
 * PositionListener if one is present. The host activity is held through a SoftReference and serves
 * as both the Intent context and the launcher.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.SalaryFormatter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.HotjobsActivityBean;
import com.caltador.yuecai.ui.activity.HotjobsActivity;
import com.caltador.yuecai.ui.activity.Joblistingsparticulars;

import java.lang.ref.SoftReference;
import java.util.List;
import com.google.gson.Gson;

public class HotjobsActivityAdapter extends BaseQuickAdapter<HotjobsActivityBean, BaseViewHolder> {
    public Gson gson = new Gson();
    SoftReference<HotjobsActivity> activityRef;
    private float touchX;
    private float touchY;
    private PositionListener listener;

    public HotjobsActivityAdapter(int layoutResId, @Nullable List<HotjobsActivityBean> data,
                                  HotjobsActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotjobsActivityBean item, int layoutPosition) {

        helper.setText(R.id.money, SalaryFormatter.formatSalary(item.max,item.min));
        // Default label that stays only when experience_name is null or empty: "" shows 无经验, while
        // a real value overwrites it below.
        helper.setText(R.id.experience_name, "无经验");
        helper.setText(R.id.company_abbreviation_name, item.company_abbreviation_name);
        helper.setText(R.id.job_name, item.job_name);
        if (!TextUtils.isEmpty(item.experience_name)) {
            helper.setText(R.id.experience_name, item.experience_name);
        }
        helper.setText(R.id.educational_name, item.educational_name);
        helper.setText(R.id.job_name, item.job_name);

        helper.setText(R.id.city_tv, item.city_name);
        helper.setText(R.id.area_tv, item.area_name);

        //点击行
        helper.getView(R.id.item_view).setOnClickListener((view) -> this.openDetail(item, view));
        // Listeners are reattached on every bind, so a recycled row reports the item and position
        // it currently shows.
        helper.getView(R.id.item_view).setOnTouchListener((view, event) -> this.recordTouch(view, event));
        helper.getView(R.id.item_view).setOnLongClickListener((view) -> this.onItemLongClick(layoutPosition, view));
    }

    private void openDetail(HotjobsActivityBean item, View v) {
        Intent intent = new Intent(activityRef.get(), Joblistingsparticulars.class);
        String recruiterid = String.valueOf(item.u_id);
        String id = String.valueOf(item.id);
        intent.putExtra("id", item.id);
        activityRef.get().startActivity(intent);
    }

    /**
     * Returns false so the touch is not consumed and the click and long-click still fire. X is
     * relative to the row while Y is the raw screen coordinate.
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
