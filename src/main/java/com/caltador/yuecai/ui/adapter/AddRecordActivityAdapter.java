package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.QuerylogBean;
import com.caltador.yuecai.ui.activity.AddRecordActivity;
import com.caltador.yuecai.ui.activity.QuerydetailsActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;

/**
 * Binds QuerylogBean rows. A tap opens the details screen, and a long press reports the row
 * position and the touch point.
 */
public class AddRecordActivityAdapter extends BaseQuickAdapter<QuerylogBean, com.chad.library.adapter.base.BaseViewHolder>
{
    private final SimpleDateFormat TIME_FOMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public Gson gson = new Gson();

    private LongPressListener mLongPressListener;
    private float mLongPressX;
    private float mLongPressRawY;
    /**
     * A soft reference lets the activity be reclaimed, and get() returns null once it has been.
     */
    SoftReference<AddRecordActivity> thisActivity;

    public AddRecordActivityAdapter(int layoutResId, @Nullable List<QuerylogBean> data, AddRecordActivity activity)
    {
        super(layoutResId, data);
        thisActivity = new SoftReference<>(activity);
    }

    @Override
    protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final QuerylogBean item, int position)
    {
        helper.setText(R.id.name, item.name)
                .setText(R.id.title, item.title)
                .setText(R.id.create_time, TIME_FOMATTER.format(new Date(item.create_time*1000)))
                .setText(R.id.username, item.username);

        helper.getView(R.id.item_view).setOnClickListener(v -> {
            Intent intent = new Intent(thisActivity.get(), QuerydetailsActivity.class);
            // The id is passed as a String extra.
            intent.putExtra("id", String.valueOf(item.id));
            thisActivity.get().startActivity(intent);
        });

        // Records the press point on ACTION_DOWN and returns false, so the click and long-click
        // listeners still get the event.
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                mLongPressX = event.getX();
                mLongPressRawY = event.getRawY();
            }
            return false;
        });
        // Returning true consumes the long press, so the tap listener does not also fire.
        helper.getView(R.id.item_view).setOnLongClickListener(v -> {
            if (mLongPressListener != null)
            {
                // position is the one captured when this row was bound.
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
