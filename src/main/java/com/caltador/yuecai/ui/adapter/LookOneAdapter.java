/*
 * Binds candidate rows for a résumé-browsing list from LookBean items: name with a gender tag,
 * wanted job type with a post-type tag, age, salary range, school, education, experience, update
 * time, industry, job, avatar and location. The download button sends the candidate's u_id and id
 * through the host fragment's presenter. Touches on a row record the press point, so a long press
 * can report the position and coordinates to the listener set through setOnItemLongClickListener.
 */
package com.caltador.yuecai.ui.adapter;

import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.LookOnePullPresenter;
import com.test.SalaryFormatter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.LookBean;
import com.caltador.yuecai.ui.fragment.LookOneFragment;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;

public class LookOneAdapter extends BaseQuickAdapter<LookBean, BaseViewHolder> {
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SoftReference<LookOneFragment> fragmentRef;
    private float touchX;
    private float touchY;

    private LookOneItemLongClickListener itemLongClickListener;

    public interface LookOneItemLongClickListener {
        void onItemLongClick(int position, float x, float y);
    }

    public Gson gson = new Gson();
    public LookOneAdapter(int layoutResId, @Nullable List<LookBean> data, LookOneFragment fragment) {
        super(layoutResId, data);
        fragmentRef = new SoftReference<>(fragment);

    }

    @Override
    protected void convert(BaseViewHolder helper, final LookBean item,final int position) {
        // sex 1 adds "(女)"; any other value, including 0, adds "(男)".
        if (item.sex == 1) {
            helper.setText(R.id.tv, item.username + "(女)");
        } else {
            helper.setText(R.id.tv, item.username + "(男)");
        }
        // post_type_id 3 adds the internship tag and 2 the full-time tag; any other value gets the
        // part-time tag.
        if (item.post_type_id == 3) {
            helper.setText(R.id.jobwantedtype_name, item.jobwantedtype_name + "(实习)");
        } else if (item.post_type_id == 2) {
            helper.setText(R.id.jobwantedtype_name, item.jobwantedtype_name + "(全职)");
        } else {
            helper.setText(R.id.jobwantedtype_name, item.jobwantedtype_name + "(兼职)");
        }
        String max = item.max;
        String min = item.min;
        helper.setText(R.id.age, item.age + "岁");
        helper.setText(R.id.money, SalaryFormatter.formatSalary(max,min));
        helper.setText(R.id.school_name, item.school_name);
        helper.setText(R.id.education_name, item.education_name);
        //是否有工作经验
        if (item.work_time != null && !item.work_time.equals("") && !item.work_time.equals("0") && !item.work_time.equals("0.00")) {
            //有工作经验
            helper.setText(R.id.work_time, item.work_time + "年经验");
        } else {
            //无工作经验
            helper.setText(R.id.work_time, "无经验");
        }
        // update_time is shown exactly as received, without formatting.
        helper.setText(R.id.time,item.update_time);
        helper.setText(R.id.industry_name,item.industry_name);
        helper.setText(R.id.job_name,item.job_name);
       CircularImage headPhoto= (CircularImage) helper.getView(R.id.head_photo);
        Glide.with(fragmentRef.get()).load(item.head_photo).into(headPhoto);
        // With an area, city and area are joined with no separator; without one, only the city is
        // shown.
        if (item.area_name != null) {
            helper.setText(R.id.city_tv, item.city_name + item.area_name);
        } else {
            helper.setText(R.id.city_tv, item.city_name);
        }
        helper.getView(R.id.dlown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ids go to the presenter as strings.
                HashMap<String, String> map = new HashMap<>();
                map.put("u_id",String.valueOf(item.u_id));
                map.put("id",String.valueOf(item.id));
                ((LookOnePullPresenter) fragmentRef.get().presenter).request(map, "api/v1/elitelist/download_resume");

            }
        });
        // The touch listener records the press point and the long click reports it with this row's
        // position.
        helper.getView(R.id.item_view).setOnTouchListener((view, event) -> recordTouch(view, event));
        helper.getView(R.id.item_view).setOnLongClickListener(view -> dispatchItemLongClick(position, view));
    }


    /**
     * Only ACTION_DOWN updates the point, x relative to the row and y in raw screen terms.
     * Returning false keeps normal click handling.
     */
    private boolean recordTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getRawY();
        }
        return false;
    }

    /**
     * Returns true whether or not a listener is set, so the long press is always consumed.
     */
    private boolean dispatchItemLongClick(int position, View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(position, touchX, touchY);
        }
        return true;
    }


    /**
     * Replaces any earlier listener; passing null stops reporting, while long presses are still
     * consumed.
     */
    public void setOnItemLongClickListener(LookOneItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }
}
