/*
 * Binds each EvaluateBean row of the company evaluation list in one of two layout blocks, chosen
 * by the owning activity's currentTab. When currentTab is "0" the good-review block is shown and
 * filled with nickname, date, avatar and goods_evaluate_name tags. Any other value shows the
 * bad-review block with bad_evaluate_name tags. Both branches record the touch-down point in
 * shared fields and hand it, with the row position, to an EvaluationLongPressListener on long
 * press. The activity is reached through a SoftReference that every bind dereferences.
 */
package com.caltador.yuecai.ui.adapter;

import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.EvaluateBean;
import com.caltador.yuecai.ui.activity.CompanyEvaluationActivity;
import com.caltador.yuecai.utils.FlowLayout;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;

public class CompanyEvaluationAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {
    public Gson gson = new Gson();
    public FlowLayout flowLayout;
    /**
     * Touch-down point shared by all rows: X local to the pressed view and raw screen Y. It is
     * written by the touch callbacks and read by the long-click callbacks.
     */
    private float touchX, touchRawY;
    /**
     * Owning activity. Its currentTab, recyclerView and inflater are read on every bind.
     */
    SoftReference<CompanyEvaluationActivity> activityRef;
    private EvaluationLongPressListener listener;
    /**
     * Formats as year-month-day with no time of day.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public CompanyEvaluationAdapter(int layoutResId, @Nullable List<EvaluateBean> data, CompanyEvaluationActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean evaluateBean, final int position) {
        // Every bind makes the activity's list visible, so it shows as soon as any row is bound.
        activityRef.get().recyclerView.setVisibility(View.VISIBLE);
        // Tab "0" selects the good-review block and hides the bad one in the same item layout, so
        // each row shows only one set of views.
        if (activityRef.get().currentTab.equals("0")) {
            helper.getView(R.id.ll_bad).setVisibility(View.GONE);
            helper.getView(R.id.ll_good).setVisibility(View.VISIBLE);
            helper.setText(R.id.name_tv, evaluateBean.nickname);
            // create_time is in seconds, and the long multiply turns it into the milliseconds Date
            // expects. For example, 1700000000 becomes 1700000000000.
            helper.setText(R.id.time_tv, dateFormat.format(new Date(evaluateBean.create_time * 1000L)));
            CircularImage photo = (CircularImage) helper.getView(R.id.photo);
            Glide.with(activityRef.get()).load(evaluateBean.head_photo).into(photo);
            // The field is overwritten on each bind, so afterwards it holds only the tag container
            // of the last bound row.
            flowLayout = (FlowLayout) helper.getView(R.id.ll_item);
            // Rows are recycled, so the previous bind's tags are cleared first; otherwise they
            // would pile up.
            flowLayout.removeAllViews();
            //根据场景设置flowlayout中要添加textView的数量
            for (int i = 0; i < evaluateBean.goods_evaluate_name.size(); i++) {
                // Inflated with the flow layout as parent for its layout params but not attached,
                // so addView below attaches it exactly once.
                TextView textView = (TextView) activityRef.get().inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                textView.setText(evaluateBean.goods_evaluate_name.get(i).getname());
                flowLayout.addView(textView);
            }
            // The touch listener only records the press point; the long-click listener set next
            // reads it.
            helper.getView(R.id.item_view).setOnTouchListener((v, event) -> onGoodItemTouch(v, event));
            // The position captured at bind time is what the long press reports.
            helper.getView(R.id.item_view).setOnLongClickListener(v -> onGoodItemLongClick(position, v));
        } else {
            // Any tab other than "0" uses the bad-review block, whose views carry the _bad ids.
            helper.getView(R.id.ll_bad).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_good).setVisibility(View.GONE);
            helper.setText(R.id.name_tv_bad, evaluateBean.nickname);
            helper.setText(R.id.time_tv_bad, dateFormat.format(new Date(evaluateBean.create_time * 1000L)));
            CircularImage photo = (CircularImage) helper.getView(R.id.photo_bad);
            Glide.with(activityRef.get()).load(evaluateBean.head_photo).into(photo);
            //差评标签
            flowLayout = (FlowLayout) helper.getView(R.id.ll_item_bad);
            flowLayout.removeAllViews();
            //根据场景设置flowlayout中要添加textView的数量
            for (int i = 0; i < evaluateBean.bad_evaluate_name.size(); i++) {
                TextView textView = (TextView) activityRef.get().inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                textView.setText(evaluateBean.bad_evaluate_name.get(i).getname());
                flowLayout.addView(textView);
            }
            helper.getView(R.id.item_view).setOnTouchListener((v, event) -> onBadItemTouch(v, event));
            helper.getView(R.id.item_view).setOnLongClickListener(v -> onBadItemLongClick(position, v));
        }
    }

    /**
     * Stores the coordinates only on ACTION_DOWN and returns false, so the event still reaches
     * click and long-click handling.
     */
    private boolean onGoodItemTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Returns true to consume the long press, so no normal click follows it.
     */
    private boolean onGoodItemLongClick(int position, View v) {
        if (listener != null) {
            listener.onItemLongPress(position, touchX, touchRawY);
        }
        return true;
    }

    /**
     * Same recording as onGoodItemTouch, attached in the bad-review branch.
     */
    private boolean onBadItemTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Reports the shared touch-down point for the bad-review branch and consumes the long press.
     */
    private boolean onBadItemLongClick(int position, View v) {
        if (listener != null) {
            listener.onItemLongPress(position, touchX, touchRawY);
        }
        return true;
    }

    /**
     * Receives the row position, the touch-down X relative to the pressed view and the raw screen
     * Y.
     */
    public interface EvaluationLongPressListener {
        void onItemLongPress(int position, float touchX, float touchRawY);
    }
}
