/*
 * Binds recommended job rows for EliteRecommendedActivity. Salary comes from SalaryFormatter, and
 * the company abbreviation and education name are parsed from the educationalinfo JSON text.
 * Experience defaults to 无经验, followed by job, education, city and area. Rows get no click
 * listener. The touch-down point is stored on ACTION_DOWN and passed with the position to
 * HotjobsActivityAdapter.PositionListener's onPress on long press.
 */
package com.caltador.yuecai.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.SalaryFormatter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.EliteRecommendedActivityBean;
import com.caltador.yuecai.ui.activity.EliteRecommendedActivity;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;

public class EliteRecommendedActivityAdapter extends BaseQuickAdapter<EliteRecommendedActivityBean, BaseViewHolder> {
    SoftReference<EliteRecommendedActivity> activityRef;
    private float touchX, touchRawY;
    /**
     * Uses HotjobsActivityAdapter's listener type, whose callback is onPress.
     */
    private HotjobsActivityAdapter.PositionListener listener;
    public Gson gson = new Gson();

    public EliteRecommendedActivityAdapter(int layoutResId, @Nullable List<EliteRecommendedActivityBean> data, EliteRecommendedActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, EliteRecommendedActivityBean item, final int position) {
        // SalaryFormatter is given max first and then min.
        helper.setText(R.id.money, SalaryFormatter.formatSalary(item.max, item.min));
        try {
            // String.valueOf makes the field text; a null field becomes "null", which the
            // JSONObject constructor rejects, so the catch below runs.
            String educationalinfo = String.valueOf(item.educationalinfo);
            JSONObject object = null;
            object = new JSONObject(educationalinfo);
            // optString returns "" for an absent key, so a missing key shows empty text instead of
            // throwing.
            String company_abbreviation_name = object.optString("company_abbreviation_name");
            String education_name = object.optString("education_name");
            helper.setText(R.id.company_abbreviation_name, company_abbreviation_name);
            helper.setText(R.id.education_name, education_name);
        } catch (JSONException e) {
            // On a parse failure the company and education views are cleared.
            e.printStackTrace();
            helper.setText(R.id.company_abbreviation_name, "");
            helper.setText(R.id.education_name, "");
        }
        // Sets the default first; TextUtils.isEmpty treats null and "" alike, so either keeps 无经验.
        helper.setText(R.id.experience_name, "无经验");
        helper.setText(R.id.job_name, item.job_name);
        if (!TextUtils.isEmpty(item.experience_name)) {
            helper.setText(R.id.experience_name, item.experience_name);
        }
        helper.setText(R.id.educational_name, item.educational_name);
        helper.setText(R.id.job_name, item.job_name);
        helper.setText(R.id.city_tv, item.city_name);
        helper.setText(R.id.area_tv, item.area_name);
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> onItemTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(position, v));
    }

    /**
     * Records only on ACTION_DOWN and returns false, so long-press detection still runs.
     */
    private boolean onItemTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Returns true to consume the long press, reporting the position and the last touch-down point
     * through onPress.
     */
    private boolean onItemLongClick(int position, View v) {
        if (listener != null) {
            listener.onPress(position, touchX, touchRawY);
        }
        return true;
    }
}
