/*
 * Binds weekend job beans into rows with salary range, company abbreviation, job name, experience,
 * education, city and area. A tap opens Joblistingsparticulars with the item id. A touch listener
 * keeps the press-down point, and a long press passes the row position and that point to a
 * WeekendsLongPressListener when one is held. WaitInterviewAdapter also uses that interface.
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
import com.caltador.yuecai.bean.WeekendsBean;
import com.caltador.yuecai.ui.activity.Joblistingsparticulars;
import com.caltador.yuecai.ui.activity.WeekendsActivity;

import java.lang.ref.SoftReference;
import java.util.List;
import com.google.gson.Gson;

public class WeekendsActivityAdapter extends BaseQuickAdapter<WeekendsBean, BaseViewHolder> {
    private float lastTouchX;
    private float lastTouchRawY;
    private WeekendsActivityAdapter.WeekendsLongPressListener longPressListener;
    public WeekendsActivityAdapter(int layoutResId, @Nullable List<WeekendsBean> data, WeekendsActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<WeekendsActivity>(activity);
    }
    SoftReference<WeekendsActivity> activityRef;

    public Gson gson = new Gson();
    @Override
    protected void convert(BaseViewHolder helper, WeekendsBean item ,int position) {
        helper.setText(R.id.money, SalaryFormatter.formatSalary(item.max, item.min));
        helper.setText(R.id.experience_name, "无经验");
        helper.setText(R.id.company_abbreviation_name, item.company_abbreviation_name);
        helper.setText(R.id.job_name, item.job_name);
        helper.setText(R.id.experience_name, item.experience_name);
        helper.setText(R.id.educational_name, item.educational_name);
        helper.setText(R.id.job_name, item.job_name);
        helper.setText(R.id.city_tv, item.city_name);
        helper.setText(R.id.area_tv, item.area_name);
        helper.getView(R.id.item_view).setOnClickListener((View view) -> openDetail(item, view));
        helper.getView(R.id.item_view).setOnTouchListener((View view, MotionEvent event) -> handleTouch(view, event));
        helper.getView(R.id.item_view).setOnLongClickListener((View view) -> handleLongClick(position, view));
        }
private void openDetail(WeekendsBean item, View view) {
        final Intent intent = new Intent();
        intent.setClass( activityRef.get(), Joblistingsparticulars.class);
final String u_id = item.u_id + "";
final String id = item.id + "";
        // The id is stored with the bean field's own type under "id", not converted to a string,
        // so the detail screen has to read it with the matching getter.
        intent.putExtra("id", item.id);
        activityRef.get().startActivity(intent);

        }
/**
 * x is relative to the row and y is the raw screen position. Returning false leaves click and
 * long-click detection to the row.
 */
private boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        lastTouchX = event.getX();
        lastTouchRawY = event.getRawY();
        }
        return false;
        }

/**
 * Returning true consumes the long press, so releasing the finger does not also open the detail
 * screen.
 */
private boolean handleLongClick(int position, View view) {
        if (longPressListener != null) {
        longPressListener.onItemLongPress(position, lastTouchX, lastTouchRawY);
        }
        return true;
        }
/**
 * Receives the adapter position and the point recorded at the most recent press-down.
 */
public interface WeekendsLongPressListener {
    void onItemLongPress(int position, float x, float y);
}
}
