/*
 * Binds evaluation rows for PerMoreEvaluateActivity. At each bind it chooses between the good
 * block and the bad block from the activity's evaluateType, where "0" means good. Either branch
 * fills the nickname, a yyyy-MM-dd date and a circular head photo, then rebuilds a FlowLayout of
 * tag TextViews from goods_evaluate_name or bad_evaluate_name, inflated with the activity's
 * inflater. Both branches record the touch-down into the same downX and downRawY and report long
 * presses to one PerMoreItemListener.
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
import com.caltador.yuecai.ui.activity.PerMoreEvaluateActivity;
import com.caltador.yuecai.utils.FlowLayout;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;

public class PerMoreEvaluateAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {

    /**
     * Holds the FlowLayout of whichever row was bound last, because every bind overwrites it.
     */
    public FlowLayout flowLayout;

    public Gson gson = new Gson();
    private PerMoreItemListener listener;
    private float downX;
    private float downRawY;
    SoftReference<PerMoreEvaluateActivity> activityRef;

    public PerMoreEvaluateAdapter(int layoutResId, @Nullable List<EvaluateBean> data, PerMoreEvaluateActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference(activity);
    }

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean item, int position) {

        // Every bind sets the activity's recyclerView to visible.
        activityRef.get().recyclerView.setVisibility(View.VISIBLE);

        // evaluateType must be non-null. Any value other than "0", including an empty string,
        // selects the bad branch.
        if (activityRef.get().evaluateType.equals("0")) {
            // Both blocks get their visibility set on every bind, so a recycled row can switch
            // between good and bad without showing both.
            helper.getView(R.id.ll_bad).setVisibility(View.GONE);
            helper.getView(R.id.ll_good).setVisibility(View.VISIBLE);
            helper.setText(R.id.name_tv, item.nickname);
            helper.setText(R.id.time_tv, dateFormat.format(new Date(item.create_time * 1000L)));
            CircularImage photo = helper.getView(R.id.photo);
            Glide.with(activityRef.get()).load(item.head_photo).into(photo);
            flowLayout = helper.getView(R.id.ll_item);
            // Clearing first stops a recycled row from keeping its old tags. For example, a row
            // that held 3 tags and is rebound with 2 ends up with exactly 2.
            flowLayout.removeAllViews();
            // An empty list leaves the flow empty. A null list throws when size() is called.
            for (int i = 0; i < item.goods_evaluate_name.size(); i++) {

                // Passing flowLayout with false takes layout params from it without attaching the
                // view. addView then adds each tag exactly once.
                TextView textView = (TextView) activityRef.get().inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                textView.setText(item.goods_evaluate_name.get(i).getname());
                flowLayout.addView(textView);
            }
            helper.getView(R.id.item_view).setOnTouchListener((v, event) -> recordGoodTouch(v, event));
            helper.getView(R.id.item_view).setOnLongClickListener(v -> onGoodLongClick(position, v));
        } else {
            helper.getView(R.id.ll_bad).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_good).setVisibility(View.GONE);
            helper.setText(R.id.name_tv_bad, item.nickname);
            helper.setText(R.id.time_tv_bad, dateFormat.format(new Date(item.create_time * 1000L)));
            CircularImage photo = helper.getView(R.id.photo_bad);
            Glide.with(activityRef.get()).load(item.head_photo).into(photo);
            flowLayout = helper.getView(R.id.ll_item_bad);
            flowLayout.removeAllViews();

            // Same rebuild as the good branch, but from bad_evaluate_name into the bad block's
            // FlowLayout.
            for (int i = 0; i < item.bad_evaluate_name.size(); i++) {

                TextView textView = (TextView) activityRef.get().inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                textView.setText(item.bad_evaluate_name.get(i).getname());
                flowLayout.addView(textView);
            }
            helper.getView(R.id.item_view).setOnTouchListener((v, event) -> recordBadTouch(v, event));
            helper.getView(R.id.item_view).setOnLongClickListener(v -> onBadLongClick(position, v));

        }
    }

    /**
     * Same logic as recordBadTouch. Both write the shared coordinates and return false so the long
     * click can still fire.
     */
    private boolean recordGoodTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Always returns true to consume the long press and passes the saved down position to the
     * listener when one is set.
     */
    private boolean onGoodLongClick(int position, View v) {
        if (listener != null) {
            listener.onPosition(position, downX, downRawY);
        }
        return true;
    }

    private boolean recordBadTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Identical to onGoodLongClick, so the listener cannot tell from the call which kind of
     * evaluation was pressed.
     */
    private boolean onBadLongClick(int position, View v) {
        if (listener != null) {
            listener.onPosition(position, downX, downRawY);
        }
        return true;
    }

    public interface PerMoreItemListener {
        void onPosition(int position, float x, float y);
    }
}
