/*
 * Binds company search results into list rows: name, staff scale, industry and job count as text,
 * plus a logo loaded by Glide. Each bind attaches three row listeners. A tap opens the company
 * details screen. A touch records where the press started. A long press hands the row position and
 * that stored point to an optional ItemLongPressListener, so ACTION_DOWN must reach the touch
 * listener before the long press fires.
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
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.JoblistingsAdapterbeen;
import com.caltador.yuecai.ui.activity.CompanyDetailsActivity;
import com.caltador.yuecai.ui.fragment.PersonBottomHomeFragment;

import java.lang.ref.SoftReference;
import java.util.List;
import com.bumptech.glide.Glide;

public class SearchCompanyAdapter extends BaseQuickAdapter<JoblistingsAdapterbeen, BaseViewHolder> {
    boolean initialized = false;
    /**
     * Held softly; Glide requests and the details screen launch both go through the fragment it
     * returns.
     */
    SoftReference<PersonBottomHomeFragment> fragmentRef;

    /**
     * Optional receiver of long presses; when null, long presses are still consumed but reported
     * nowhere.
     */
    private SearchCompanyAdapter.ItemLongPressListener longPressListener;
    /**
     * Point of the latest ACTION_DOWN, shared by every row and overwritten by each new press.
     */
    private float touchX;
    private float touchY;

    public interface ItemLongPressListener {
        void onItemLongPress(int position, float x, float y);
    }

    public SearchCompanyAdapter(int layoutId, @Nullable List<JoblistingsAdapterbeen> data, PersonBottomHomeFragment fragment) {
        super(layoutId, data);
        fragmentRef = new SoftReference<>(fragment);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final JoblistingsAdapterbeen item, final int position) {
        helper.setText(R.id.company_name, item.company_name)
                .setText(R.id.people_number, item.personnel_scale_name)
                .setText(R.id.industry, item.industry_name)
                .setText(R.id.job_number, item.count + "");
        // The logo is decoded at 300 by 300 pixels with corners rounded by a 30-pixel radius.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(30))
                .override(300, 300);
        Glide.with(fragmentRef.get()).load(item.logo)
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_img));

        // Listeners are set again on every bind because rows are recycled; each lambda captures
        // this bind's item and position.
        helper.getView(R.id.item_view).setOnClickListener(view -> openCompanyDetails(item, view));
        helper.getView(R.id.item_view).setOnTouchListener((view, event) -> handleItemTouch(view, event));
        helper.getView(R.id.item_view).setOnLongClickListener(view -> handleItemLongClick(position, view));
    }

    private void openCompanyDetails(JoblistingsAdapterbeen item, View view) {
        Intent intent = new Intent(MyApplication.instance, CompanyDetailsActivity.class);
        // The details screen receives the company id under the key companyinformation_id.
        intent.putExtra("companyinformation_id", item.id);
        fragmentRef.get().startActivity(intent);
    }

    // Remembers where the finger went down so a long press can report its position
    private boolean handleItemTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getRawY();
        }
        // Returning false leaves the event unconsumed, so the row still detects its click and long
        // press.
        return false;
    }

    private boolean handleItemLongClick(int position, View view) {
        if (longPressListener != null) {
            longPressListener.onItemLongPress(position, touchX, touchY);
        }
        // Returning true consumes the long press, so the click listener does not also fire when
        // the finger lifts.
        return true;
    }

}
