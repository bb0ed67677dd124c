package com.caltador.yuecai.ui.adapter;

import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BalanceSubsidiaryActivityBean;
import com.caltador.yuecai.ui.activity.BalanceSubsidiaryActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;

/**
 * Binds balance rows. A long press reports the row position and the touch point.
 */
public class BalanceSubsidiaryActivityAdapter extends BaseQuickAdapter<BalanceSubsidiaryActivityBean, com.chad.library.adapter.base.BaseViewHolder>
{
    public Gson gson = new Gson();
    private final SimpleDateFormat TIME_FOMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private LongPressListener mLongPressListener;
    private float mLongPressX;
    private float mLongPressRawY;
    SoftReference<BalanceSubsidiaryActivity> thisActivity;

    public BalanceSubsidiaryActivityAdapter(int layoutResId, @Nullable List<BalanceSubsidiaryActivityBean> data, BalanceSubsidiaryActivity activity)
    {
        super(layoutResId, data);
        thisActivity = new SoftReference<>(activity);
    }

    @Override
    protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final BalanceSubsidiaryActivityBean item, int position)
    {
        // create_time is in seconds. The 1000L keeps the millisecond product in long range. money
        // fills two views.
        helper.setText(R.id.create_time, TIME_FOMATTER.format(new Date(item.create_time*1000L)))
                .setText(R.id.money, item.money)
                .setText(R.id.tv_money, item.money);

        // Keeps the ACTION_DOWN point for the long press, and returns false so the long click
        // still fires.
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                mLongPressX = event.getX();
                mLongPressRawY = event.getRawY();
            }
            return false;
        });
        // Returning true consumes the long press. Nothing happens while no listener is set.
        helper.getView(R.id.item_view).setOnLongClickListener(v -> {
            if (mLongPressListener != null)
            {
                mLongPressListener.onLongPress(position, mLongPressX, mLongPressRawY);
            }
            return true;
        });
    }

    // 长按监听
    public interface LongPressListener
    {
        /**
         * x is relative to the row view; rawY is relative to the screen.
         */
        void onLongPress(int position, float x, float rawY);
    }
}
