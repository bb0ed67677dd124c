/*
 * Binds withdrawal records into rows showing creation time, user name, review state, failure
 * reason and amount. Rows respond only to touch and long press: the press-down point is recorded,
 * and on a long press it is handed over with the row position when a
 * WithdrawDetailLongPressListener is held.
 */
package com.caltador.yuecai.ui.adapter;

import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.WithdrawDetailActivityBean;
import com.caltador.yuecai.ui.activity.WithdrawDetailActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;

public class WithdrawDetailActivityAdapter extends BaseQuickAdapter<WithdrawDetailActivityBean, BaseViewHolder> {
    private float lastTouchX;
    private float lastTouchRawY;
    private WithdrawDetailActivityAdapter.WithdrawDetailLongPressListener longPressListener;
    public WithdrawDetailActivityAdapter(int layoutResId, @Nullable List<WithdrawDetailActivityBean> data, WithdrawDetailActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<WithdrawDetailActivity>(activity);
    }
    SoftReference<WithdrawDetailActivity> activityRef;

    public Gson gson = new Gson();

    /**
     * create_time is in seconds; it is scaled by 1000L to milliseconds and printed as the date
     * plus hours and minutes in the default time zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    @Override
    protected void convert(BaseViewHolder helper, WithdrawDetailActivityBean item ,int position) {
        helper.setText(R.id.tv_time, timeFormat.format(new Date(item.create_time * 1000L)));
        helper.setText(R.id.tv_detail, item.username);
        // State 1 means approved and state 2 means failed; every other value shows "审核中" (under
        // review). Each branch sets the cause view's visibility, because a recycled row may still
        // show an earlier failure reason.
        if(item.state == 1){
            helper.setText(R.id.state_tv, "审核通过");

            helper.getView(R.id.cause).setVisibility(View.GONE);
        }else
        if(item.state == 2){
            helper.setText(R.id.state_tv, "审核失败");

            helper.getView(R.id.cause).setVisibility(View.VISIBLE);
            // The reason follows the prefix "审核失败原因：" (failure reason).
            helper.setText(R.id.cause, "审核失败原因："+item.failure_cause);

        }else{
            helper.setText(R.id.state_tv, "审核中");

            helper.getView(R.id.cause).setVisibility(View.GONE);

        }
        // The amount is concatenated after "提现金额:" (withdrawal amount), so it appears exactly as
        // its string form, e.g. 100.5 prints as "提现金额:100.5".
        helper.setText(R.id.text_view2, "提现金额:" + item.money);

        helper.getView(R.id.item_view).setOnTouchListener((View view, MotionEvent event) -> handleTouch(view, event));
        helper.getView(R.id.item_view).setOnLongClickListener((View view) -> handleLongClick(position, view));

    }

    private boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchRawY = event.getRawY();
        }
        return false;
    }

    private boolean handleLongClick(int position, View view) {
        if (longPressListener != null) {
            longPressListener.onItemLongPress(position, lastTouchX, lastTouchRawY);
        }
        return true;
    }
    public interface WithdrawDetailLongPressListener {
        void onItemLongPress(int position, float x, float y);
    }}
