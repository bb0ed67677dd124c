/*
 * Binds company rows for DomesticEnterpriseActivity: name, abbreviation, welfare, staff scale,
 * working hours and logo. Tapping a row opens CompanyDetailsActivity with the company id. The
 * touch listener stores the touch-down point, and long press reports it with the position through
 * a WeekendsActivityAdapter.WeekendsLongPressListener.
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
import com.caltador.yuecai.bean.DomesticEnterpriseActivityBean;
import com.caltador.yuecai.ui.activity.CompanyDetailsActivity;
import com.caltador.yuecai.ui.activity.DomesticEnterpriseActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.util.List;
import com.google.gson.Gson;

public class DomesticEnterpriseActivityAdapter extends BaseQuickAdapter<DomesticEnterpriseActivityBean, BaseViewHolder> {
    public Gson gson = new Gson();
    SoftReference<DomesticEnterpriseActivity> activityRef;
    /**
     * Uses WeekendsActivityAdapter's listener type instead of declaring its own interface.
     */
    private WeekendsActivityAdapter.WeekendsLongPressListener listener;
    private float touchX, touchRawY;

    public DomesticEnterpriseActivityAdapter(int layoutResId, @Nullable List<DomesticEnterpriseActivityBean> data, DomesticEnterpriseActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, DomesticEnterpriseActivityBean item, final int position) {
        helper.setText(R.id.name, item.name);
        helper.setText(R.id.company_abbreviation_name, item.company_abbreviation_name);
        helper.setText(R.id.welfare, item.welfare);
        helper.setText(R.id.person_scale, item.person_scale);
        // Start and end times are joined with "-", so 9:00 and 18:00 print "9:00-18:00".
        helper.setText(R.id.work_start_time, item.work_start_time + "-" + item.work_end_time);
        CircularImage logo = (CircularImage) helper.getView(R.id.logo);
        // Glide is bound to the activity, so loads follow its lifecycle.
        Glide.with(activityRef.get()).load(item.logo).into(logo);
        helper.getView(R.id.item_view).setOnClickListener(v -> openCompanyDetail(item, v));
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> onItemTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(position, v));
    }

    /**
     * The detail screen receives item.id, in the bean's own type, under companyinformation_id.
     */
    private void openCompanyDetail(DomesticEnterpriseActivityBean item, View v) {
        Intent intent = new Intent(activityRef.get(), CompanyDetailsActivity.class);
        String u_id=String.valueOf(item.u_id);
        String cid=String.valueOf(item.id);
        intent.putExtra("companyinformation_id",item.id);
        activityRef.get().startActivity(intent);
    }

    /**
     * Records only on ACTION_DOWN and returns false, so the tap and long-press handlers still run.
     */
    private boolean onItemTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Returns true to consume the long press, so the tap handler does not also open the detail.
     */
    private boolean onItemLongClick(int position, View v) {
        if (listener != null) {
            listener.onItemLongPress(position, touchX, touchRawY);
        }
        return true;
    }
}
