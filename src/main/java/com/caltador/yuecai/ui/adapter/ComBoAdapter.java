/*
 * Lists purchased plan records, showing the plan name, price and three timestamps for each row,
 * and reports long presses together with the touch point. The touch listener on each row stores
 * the ACTION_DOWN x and raw y in fields shared by all rows. The long-click listener that fires
 * afterwards passes those values and the row position to the registered LongPressListener.
 */
package com.caltador.yuecai.ui.adapter;

import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ComboListBean;
import com.caltador.yuecai.ui.activity.ComboListActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;

public class ComBoAdapter extends BaseQuickAdapter<ComboListBean, BaseViewHolder> {

    public interface LongPressListener {
        /**
         * x is relative to the touched view, while y is the raw screen coordinate.
         */
        void onLongPress(int position, float x, float y);
    }

    SoftReference<ComboListActivity> activityRef;
    private LongPressListener longPressListener;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Shared by all rows; each ACTION_DOWN overwrites them.
     */
    private float touchX;
    private float touchRawY;
    public Gson gson = new Gson();

    public ComBoAdapter(int layoutResId, @Nullable List<ComboListBean> data, ComboListActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComboListBean item, int position) {
        // type 2 gets the 包年 label; every other value, including unknown codes, gets 包月.
        if (item.type == 2) {
            helper.setText(R.id.name, "包年");
        } else {
            helper.setText(R.id.name, "包月");
        }
        helper.setText(R.id.money, "金额：" + item.price);
        // All three times are stored in seconds and turned into milliseconds with the long 1000L,
        // so 1,700,000,000 becomes 1,700,000,000,000.
        String payment_time = dateFormat.format(new Date(item.payment_time * 1000L));
        String expiration_time = dateFormat.format(new Date(item.expiration_time * 1000L));
        String create_time = dateFormat.format(new Date(item.create_time * 1000L));
        helper.setText(R.id.chongzhi_time, "支付时间：" + create_time);
        helper.setText(R.id.payment_time, "生效时间：" + payment_time);
        helper.setText(R.id.expiration_time, "到期时间：" + expiration_time);

        // 设置触摸监听器记录坐标
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = event.getX();
                touchRawY = event.getRawY();
            }
            // Returning false leaves the touch unconsumed, so the view still detects the long
            // press that follows.
            return false;
        });

        // 长按处理：回调当前位置
        helper.getView(R.id.item_view).setOnLongClickListener(v -> {
            // Uses the position captured when the row was bound.
            return onItemLongClick(position, v);
        });
    }
    /**
     * 长按事件处理，回调位置及按下时的坐标
     */
    private boolean onItemLongClick(int position, View view) {
        // With no listener registered, the long press is still consumed.
        if (longPressListener != null) {
            longPressListener.onLongPress(position, touchX, touchRawY);
        }
        // Returning true marks the long press as handled, so no click follows when the finger
        // lifts.
        return true;
    }


}
