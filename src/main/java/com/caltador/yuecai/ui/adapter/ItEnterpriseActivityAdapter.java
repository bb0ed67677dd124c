/*
 * Binds company rows and opens the company detail page on tap. convert fills industry, company
 * name, welfare, staff scale and a creation date. It loads the logo into a CircularImage through
 * Glide scoped to the host activity. item_view gets a tap handler, a touch recorder and a
 * long-press handler. The long-press handler passes the position and touch point to a
 * WeekendsActivityAdapter.WeekendsLongPressListener if one is present.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ItEnterpriseActivityBean;
import com.caltador.yuecai.ui.activity.CompanyDetailsActivity;
import com.caltador.yuecai.ui.activity.ItEnterpriseActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;

public class ItEnterpriseActivityAdapter extends BaseQuickAdapter<ItEnterpriseActivityBean, BaseViewHolder> {
    public Gson gson = new Gson();
    SoftReference<ItEnterpriseActivity> activityRef;
    private float touchX;
    private float touchY;
    private WeekendsActivityAdapter.WeekendsLongPressListener listener;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public ItEnterpriseActivityAdapter(int layoutResId, @Nullable List<ItEnterpriseActivityBean> data,
                                       ItEnterpriseActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItEnterpriseActivityBean item, int layoutPosition) {

        // The industry name goes into R.id.name and the full company name into
        // company_abbreviation_name.
        helper.setText(R.id.name, item.industry_name);
        helper.setText(R.id.company_abbreviation_name, item.company_name);

        helper.setText(R.id.welfare, item.welfare);
        helper.setText(R.id.person_scale, item.personnel_scale_name);
        // create_time is in seconds; multiplying by 1000L gives milliseconds, shown as yyyy-MM-dd
        // in the default time zone.
        helper.setText(R.id.work_start_time, dateFormat.format(new Date(item.create_time * 1000L)));

        CircularImage imageView= helper.getView(R.id.logo);
        // Glide.with(activity) ties the image request to that activity's lifecycle.
        Glide.with(activityRef.get()).load(item.logo).into(imageView);



        //点击行
        helper.getView(R.id.item_view).setOnClickListener((view) -> this.openDetail(item, view));
        //长按行
        helper.getView(R.id.item_view).setOnTouchListener((view, event) -> this.recordTouch(view, event));
        helper.getView(R.id.item_view).setOnLongClickListener((view) -> this.onItemLongClick(layoutPosition, view));
    }

    private void openDetail(ItEnterpriseActivityBean item, View v) {
        // item.id travels under the extra key companyinformation_id.
        Intent intent = new Intent(activityRef.get(), CompanyDetailsActivity.class);
        String recruiterid = String.valueOf(item.u_id);
        String id = String.valueOf(item.id);
        intent.putExtra("companyinformation_id", item.id);
        activityRef.get().startActivity(intent);
    }

    /**
     * Keeps row-relative X and screen Y from ACTION_DOWN, and returns false so the tap and long
     * press still fire.
     */
    private boolean recordTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getRawY();
        }
        return false;
    }


    /**
     * Returns true so the long press is consumed and no click follows it.
     */
    private boolean onItemLongClick(int position, View view) {
        if (listener != null) {
            listener.onItemLongPress(position, touchX, touchY);
        }
        return true;
    }


}
