/*
 * Binds each position record to a list row. The row shows a salary text built from the max and min
 * values, company and education names parsed from a JSON string, and then job, experience,
 * education, city and area fields taken directly from the record. Tapping the item view opens
 * Joblistingsparticulars with the record's id. Touch recording and long-press forwarding are wired
 * the same way as in the other list adapters. Here the long press reports to a listener whose type
 * comes from WeekendsActivityAdapter.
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
import com.caltador.yuecai.bean.PositionDetailsActivityBean;
import com.caltador.yuecai.ui.activity.Joblistingsparticulars;
import com.caltador.yuecai.ui.activity.PositionDetailsActivity;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;

public class PositionDetailsActivityAdapter extends BaseQuickAdapter<PositionDetailsActivityBean,BaseViewHolder> {
    /**
     * The host activity is reached through a SoftReference. It serves as the Intent context and
     * starts the detail screen.
     */
    SoftReference<PositionDetailsActivity> activityRef;

    public Gson gson = new Gson();

    public PositionDetailsActivityAdapter(int layoutResId, @Nullable List<PositionDetailsActivityBean> data, PositionDetailsActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper,PositionDetailsActivityBean item, final int pos) {

        // SalaryFormatter takes the maximum first and then the minimum, as in the other salary
        // rows.
        helper.setText(R.id.money, SalaryFormatter.formatSalary(item.max,item.min));

        try {
            // educationalinfo is turned into text with String.valueOf and parsed as a JSON object.
            // A null value becomes the text "null", which is not an object, so it lands in the
            // catch. optString returns an empty string for a missing key.
            JSONObject jsonObject = new JSONObject(String.valueOf(item.educationalinfo));
            String company_abbreviation_name = jsonObject.optString("company_abbreviation_name");
            String education_name = jsonObject.optString("education_name");
            helper.setText(R.id.company_abbreviation_name,company_abbreviation_name);
            helper.setText(R.id.education_name,education_name);

        } catch (JSONException e) {
            // When parsing fails, the stack trace is printed and binding continues with the fields
            // below.
            e.printStackTrace();
        }
        // Order matters here because these calls run after the JSON block. The record's own
        // company_abbreviation_name replaces the value parsed from JSON, and experience_name
        // replaces this placeholder text.
        helper.setText(R.id.experience_name,"无经验");
        helper.setText(R.id.company_abbreviation_name,item.company_abbreviation_name);
        helper.setText(R.id.job_name,item.job_name);
        helper.setText(R.id.experience_name,item.experience_name);
        helper.setText(R.id.educational_name,item.educational_name);
        helper.setText(R.id.job_name,item.job_name);
        helper.setText(R.id.city_tv, item.city_name);
        helper.setText(R.id.area_tv, item.area_name);

        helper.getView(R.id.item_view).setOnClickListener(v -> openDetails(item,v));
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> recordTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(pos, v));
    }

    private void openDetails(PositionDetailsActivityBean item, View view) {
        Intent intent = new Intent(activityRef.get(), Joblistingsparticulars.class);
        String user = String.valueOf(item.u_id);
        String id = String.valueOf(item.id);
        // The id is put with its own type rather than as a String. The receiver must read it with
        // the getter that matches that type.
        intent.putExtra("id",item.id);

        // A plain startActivity is used, so no result comes back to the host.
        activityRef.get().startActivity(intent);
    }

    private float touchX, touchY;

    /**
     * Stores the press-down x relative to the view and the raw screen y for a following long
     * press. Returning false lets the click and long-click listeners run.
     */
    private boolean recordTouch(View view, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = e.getX();
            touchY = e.getRawY();
        }
        return false;
    }

    /**
     * This listener type is declared in WeekendsActivityAdapter. Its onItemLongPress receives the
     * position and the stored coordinates.
     */
    private WeekendsActivityAdapter.WeekendsLongPressListener longPressListener;
    /**
     * A set listener gets the row position and the last press coordinates. Returning true consumes
     * the long press.
     */
    private boolean onItemLongClick(int position, View view) {
        if (longPressListener != null) {
            longPressListener.onItemLongPress(position, touchX, touchY);
        }
        return true;
    }
}
