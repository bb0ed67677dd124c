/*
 * Binds each company bean to a recycler row showing name, short name, welfare, staff scale,
 * working hours and a logo that Glide loads. Tapping the row opens the company detail screen with
 * the company id, using the activity held through a soft reference. The touch handler records each
 * ACTION_DOWN position in fields that the long-press handler later passes to the press listener
 * together with the row position.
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
import com.caltador.yuecai.bean.HighpayingEnterprisesActivityBean;
import com.caltador.yuecai.ui.activity.CompanyDetailsActivity;
import com.caltador.yuecai.ui.activity.HighpayingEnterprisesActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.util.List;
import com.google.gson.Gson;

public class HighpayingEnterprisesActivityAdapter extends  BaseQuickAdapter<HighpayingEnterprisesActivityBean, BaseViewHolder> {

    public Gson gson = new Gson();
    /**
     * Soft reference to the hosting activity; both the Glide load and the tap handler need get()
     * to return a live activity.
     */
    SoftReference<HighpayingEnterprisesActivity> activityRef;

    public HighpayingEnterprisesActivityAdapter(int layoutResId, @Nullable List<HighpayingEnterprisesActivityBean> data, HighpayingEnterprisesActivity activity) {
        super(layoutResId, data);
        this.activityRef= new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder holder, HighpayingEnterprisesActivityBean item, int position) {


        holder.setText(R.id.name,item.name);
        holder.setText(R.id.company_abbreviation_name, item.company_abbreviation_name);
        holder.setText(R.id.welfare,item.welfare);
        holder.setText(R.id.person_scale,item.person_scale);

        // The two times are joined with a dash, so start "9:00" and end "18:00" show as
        // "9:00-18:00"; a null value is concatenated as the text "null".
        holder.setText(R.id.work_start_time,item.work_start_time+"-"+item.work_end_time);

        CircularImage imageView = (CircularImage) holder.getView(R.id.logo);
        // Glide.with(activity) ties the image request to the activity's lifecycle, and into()
        // replaces any earlier load on the recycled image view.
        Glide.with(activityRef.get()).load(item.logo).into(imageView);


        holder.getView(R.id.item_view).setOnClickListener(v -> openDetail(item, v));
        holder.getView(R.id.item_view).setOnTouchListener((v, event) -> onTouch(v, event));
        holder.getView(R.id.item_view).setOnLongClickListener(v -> onLongClick(position, v));

    }



    private void openDetail(HighpayingEnterprisesActivityBean item, View v) {
        Intent intent = new Intent(activityRef.get(), CompanyDetailsActivity.class);
        String u_id = String.valueOf(item.u_id);
        String id = String.valueOf(item.id);

        // The detail screen receives the company id under the key "companyinformation_id".
        intent.putExtra("companyinformation_id", item.id);


        activityRef.get().startActivity(intent);
    }



    private float touchX;
    private float touchRawY;

    /**
     * Stores the ACTION_DOWN point and returns false, so tap and long-press detection still run.
     */
    private boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    public interface PressListener {


        void onPress(int index, float x, float y);
    }

    private PressListener pressListener;


    /**
     * Forwards the stored press point with the row index, and returns true so the long press is
     * consumed instead of also becoming a click.
     */
    private boolean onLongClick(int index, View v) {
        if (this.pressListener != null) {
            this.pressListener.onPress(index, touchX, touchRawY);
        }
        return true;
    }


}
