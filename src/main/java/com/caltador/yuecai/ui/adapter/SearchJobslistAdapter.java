/*
 * Binds job search results to list rows. Each row shows job, post, company, location, experience,
 * education, publisher and salary text, plus a head photo that Glide loads with rounded corners.
 * Tapping the row opens Joblistingsparticulars with the record id. A press-down on the row stores
 * its coordinates, and a long press forwards the row position and those coordinates to an optional
 * listener of the QuerylistAdapter.ItemLongClickListener type.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.SalaryFormatter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.SearchJobsListBeen;
import com.caltador.yuecai.ui.activity.Joblistingsparticulars;
import com.caltador.yuecai.ui.activity.SearchJobsListActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.List;
import com.bumptech.glide.Glide;

public class SearchJobslistAdapter extends BaseQuickAdapter<SearchJobsListBeen, BaseViewHolder> {
    SoftReference<SearchJobsListActivity> activityRef;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public SearchJobslistAdapter(int layoutResId, @Nullable List<SearchJobsListBeen> data, SearchJobsListActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper,SearchJobsListBeen item, final int pos) {
        // Every text field comes straight from the record, with no formatting or fallback for
        // missing values.
        helper.setText(R.id.job_name,item.job_name)
                .setText(R.id.post_name,item.post_name)
                .setText(R.id.company_abbreviation_name,item.company_abbreviation_name)
                .setText(R.id.city_name,item.city_name)
                .setText(R.id.area_name,item.area_name)
                .setText(R.id.experience_name,item.experience_name)
                .setText(R.id.educational_name,item.educational_name)
                .setText(R.id.username,item.username)
                .setText(R.id.cjob_name,item.cjob_name);
        String max = item.max;
        String min = item.min;
        // The maximum is passed before the minimum, matching the other salary rows.
        String salary = SalaryFormatter.formatSalary(max, min);
        helper.setText(R.id.salary, salary);

        // RoundedCorners(3) rounds the photo corners with a 3-pixel radius. Glide.with on the
        // activity ties the load to that activity's lifecycle.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
        Glide.with(activityRef.get()).load(item.head_photo).apply(options).into((ImageView) helper.getView(R.id.head_photo));

        helper.getView(R.id.recyclerview_liebiao).setOnClickListener(v -> openDetails(item, v));
        helper.getView(R.id.recyclerview_liebiao).setOnTouchListener((v, event) -> recordTouch(v, event));
        helper.getView(R.id.recyclerview_liebiao).setOnLongClickListener(v -> onItemLongClick(pos, v));
    }
    private void openDetails(SearchJobsListBeen publisherBean, View viewHelper) {
        Intent intent = new Intent(activityRef.get(), Joblistingsparticulars.class);

        // The id is put with its own type, the same way PositionDetailsActivityAdapter opens this
        // screen.
        intent.putExtra("id",publisherBean.id);

        // A plain startActivity is used, so no result comes back.
        activityRef.get().startActivity(intent);
    }
    private float touchX, touchY;

    /**
     * Stores the press-down x (view-relative) and y (raw screen) for a following long press.
     * Returning false keeps the click and long-click listeners working.
     */
    private boolean recordTouch(View view, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = e.getX();
            touchY = e.getRawY();
        }
        return false;
    }
    /**
     * This adapter reuses the listener interface declared in QuerylistAdapter.
     */
    private QuerylistAdapter.ItemLongClickListener longPressListener;
    /**
     * The position and stored coordinates are forwarded only if a listener is set. Returning true
     * consumes the long press.
     */
    private boolean onItemLongClick(int position, View view) {
        if (longPressListener != null) {
            longPressListener.onItemLongClick(position, touchX, touchY);
        }
        return true;
    }

}
