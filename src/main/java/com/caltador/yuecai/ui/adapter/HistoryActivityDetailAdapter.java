/*
 * Renders the items of one invoice history record: a label chosen by payment type, the payment
 * time and the price with two decimals. The row layout's checkbox is hidden because this list has
 * no selection. Touch and long-press handlers store the press-down point and pass it with the row
 * position to the press listener; formatPrice is a static helper that also serves code outside the
 * adapter.
 */
package com.caltador.yuecai.ui.adapter;

import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.InvoiceActivityBean;
import com.caltador.yuecai.ui.activity.HistoryDdetailActivity;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;

public class HistoryActivityDetailAdapter extends BaseQuickAdapter<InvoiceActivityBean, BaseViewHolder> {

    public Gson gson = new Gson();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Soft reference to the host activity; convert itself never reads it.
     */
    SoftReference<HistoryDdetailActivity> activityRef;

    public HistoryActivityDetailAdapter(int layoutResId, @Nullable List<InvoiceActivityBean> data, HistoryDdetailActivity activity) {
        super(layoutResId, data);
        this.activityRef= new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder holder, InvoiceActivityBean item, int position) {


        // Types 0, 2 and 3 each map to a label. Any other type clears the label.
        if (item.type == 0) {
            holder.setText(R.id.text_view2, "金豆充值");
        } else if (item.type == 2) {
            holder.setText(R.id.text_view2, "包年");
        } else if (item.type == 3) {
            holder.setText(R.id.text_view2, "包月");
        } else {
            holder.setText(R.id.text_view2, "");
        }
        CheckBox box= (CheckBox) holder.getView(R.id.checkbox);




        // GONE hides the checkbox and frees the space it took in the row.
        box.setVisibility(View.GONE);



        // payment_time is in seconds; multiplying by 1000L gives the milliseconds Date expects and
        // keeps the arithmetic in long so it cannot overflow int.
        holder.setText(R.id.time_tv, dateFormat.format(new Date(item.payment_time * 1000L)));


        // The price text comes from formatPrice, so 12.5 shows as "12.50".
        holder.setText(R.id.price_tv, ("" +formatPrice( item.price)));

        holder.getView(R.id.item_view).setOnTouchListener((v, event) -> onTouch(v, event));
        holder.getView(R.id.item_view).setOnLongClickListener(v -> onLongClick(position, v));



    }


    private float touchX;
    private float touchRawY;

    /**
     * Stores the ACTION_DOWN point, with x relative to the view and y in raw screen coordinates,
     * and returns false so long-press detection still runs.
     */
    private boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    public interface PressListener {

        void onPress(int index, float x, float y);
    }

    private PressListener pressListener;


    /**
     * Returns true so the long press is consumed.
     */
    private boolean onLongClick(int index, View v) {
        if (this.pressListener != null) {
            this.pressListener.onPress(index, touchX, touchRawY);
        }
        return true;
    }
    /**
     * Pattern "###0.00" gives at least one integer digit, exactly two decimals and no grouping: 5
     * becomes "5.00", 0.5 becomes "0.50", 1234.5 becomes "1234.50". It uses the default locale's
     * decimal separator and DecimalFormat's default half-even rounding.
     */
    public static String formatPrice(double d) {

        DecimalFormat decimalFormat = new DecimalFormat("###0.00");
        return decimalFormat.format(d);
    }
}
