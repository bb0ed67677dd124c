/*
 * Binds job-seeker search results to recycler rows showing name, wanted job type, salary, school,
 * education, work experience, an avatar loaded by Glide, the job name and the city. Tapping the
 * row's item_ll container opens the candidate detail screen with the user id and record id as
 * strings. Touch and long-press events on item_view go to the same press-point tracking as the
 * other adapters, but the long press is reported through the listener type declared in
 * ComPanyHomeAdapter.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.SalaryFormatter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ComPanyHomeBean;
import com.caltador.yuecai.ui.activity.EliteActivity;
import com.caltador.yuecai.ui.activity.HomeSearchActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.util.List;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;

public class HomeSearchAdapter extends BaseQuickAdapter<ComPanyHomeBean, BaseViewHolder> {


    public Gson gson = new Gson();
    /**
     * Soft reference to the search activity; the Glide load and the tap handler both need get() to
     * return a live activity.
     */
    SoftReference<HomeSearchActivity> activityRef;

    public HomeSearchAdapter(int layoutResId, @Nullable List<ComPanyHomeBean> data, HomeSearchActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ComPanyHomeBean item, int position) {

        holder.setText(R.id.tv,item.username);

        TextView textView = (TextView) holder.getView(R.id.tv);
        holder.setText(R.id.jobwantedtype_name, item.jobwantedtype_name);
        holder.setText(R.id.money, SalaryFormatter.formatSalary(item.max, item.min));
        holder.setText(R.id.school_name,item.school_name);
        holder.setText(R.id.education_name, item.education_name);

        // The null check comes first so equals is never called on null. Null, empty, "0" and
        // "0.00" all show the fixed no-experience label; any other value gets the years suffix, so
        // "3" shows as "3年经验".
        if (item.work_time==null||item.work_time.equals("")||item.work_time.equals("0")||item.work_time.equals("0.00")){
            holder.setText(R.id.work_time, "无经验" );
        }else {
            holder.setText(R.id.work_time, item.work_time + "年经验" );
        }

        holder.setText(R.id.job_name, item.job_name);

        CircularImage imageView = (CircularImage) holder.getView(R.id.head_photo);
        // Glide.with(activity) ties the avatar load to the activity lifecycle and replaces any
        // earlier load on the recycled view.
        Glide.with(activityRef.get()).load(item.head_photo).into(imageView);


        holder.setText(R.id.city_tv, item.city_name);
        // Taps are handled on item_ll, while touch and long-press handling below are attached to
        // item_view.
        holder.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activityRef.get(), EliteActivity.class);
                String u_id = String.valueOf(item.u_id);
                String id = String.valueOf(item.id);
                // Both ids are converted with String.valueOf and sent as string extras.
                intent.putExtra("u_id", u_id);
                intent.putExtra("id", id);
                activityRef.get().startActivity(intent);
            }
        });

        holder.getView(R.id.item_view).setOnTouchListener((v, event) -> onTouch(v, event));
        holder.getView(R.id.item_view).setOnLongClickListener(v -> onLongClick(position, v));


    }



    private float touchX;
    private float touchRawY;

    /**
     * Stores the ACTION_DOWN point, with x relative to the view and y in raw screen coordinates,
     * and returns false so the tap and long press still fire.
     */
    private boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }



    /**
     * The listener type is declared in ComPanyHomeAdapter; onItemLongPress receives the row index
     * and the stored press point.
     */
    private ComPanyHomeAdapter.OnItemLongPressListener pressListener;


    /**
     * Returns true so the long press is consumed and no click follows it.
     */
    private boolean onLongClick(int index, View v) {
        if (this.pressListener != null) {
            this.pressListener.onItemLongPress(index, touchX, touchRawY);
        }
        return true;
    }
}
