package com.caltador.yuecai.ui.adapter;

import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.Aenosa_subsidiaryActivityBean;
import com.caltador.yuecai.ui.activity.Aenosa_subsidiaryActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;

/**
 * Binds payment rows. A long press reports the row position and the touch point.
 */
public class Aenosa_subsidiaryActivityAdapter extends BaseQuickAdapter<Aenosa_subsidiaryActivityBean, com.chad.library.adapter.base.BaseViewHolder>
{
    public Gson gson = new Gson();
    private final SimpleDateFormat TIME_FOMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private LongPressListener mLongPressListener;
    private float mLongPressX;
    private float mLongPressRawY;
    SoftReference<Aenosa_subsidiaryActivity> thisActivity;

    public Aenosa_subsidiaryActivityAdapter(int layoutResId, @Nullable List<Aenosa_subsidiaryActivityBean> data, Aenosa_subsidiaryActivity activity)
    {
        super(layoutResId, data);
        thisActivity = new SoftReference<>(activity);
    }

    @Override
    protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper,
            final Aenosa_subsidiaryActivityBean item, int position)
    {
        // The price is shown with a leading "+".
        helper.setText(R.id.price_tv, "+" + item.price);
        // payment_time is in seconds. The 1000L makes the product a long: 1,700,000,000 s × 1000
        // would pass the int limit of 2,147,483,647.
        helper.setText(R.id.time_tv, TIME_FOMATTER.format(new Date(item.payment_time*1000L)));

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
        // Returning true consumes the long press.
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
