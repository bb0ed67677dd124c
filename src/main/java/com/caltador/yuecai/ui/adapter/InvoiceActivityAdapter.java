/*
 * Lists payment records as checkable invoice rows and keeps a running selection in step with
 * InvoiceActivity. Each checkbox change updates the item's ischeck flag, the checkedIds list and
 * totalPrice. It then rewrites the activity's total label and the (n)下一步 button and syncs the
 * select-all box. convert restores each box from ischeck before attaching the listener, so the
 * model decides what a recycled row shows.
 */
package com.caltador.yuecai.ui.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.InvoiceActivityBean;
import com.caltador.yuecai.ui.activity.InvoiceActivity;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import com.google.gson.Gson;

public class InvoiceActivityAdapter extends BaseQuickAdapter<InvoiceActivityBean, BaseViewHolder> {
    public Gson gson = new Gson();
    public double totalPrice;
    SoftReference<InvoiceActivity> activityRef;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private float touchX;
    private float touchY;
    private PositionListener listener;
    public ArrayList<String> checkedIds = new ArrayList<>();

    public InvoiceActivityAdapter(int layoutResId, @Nullable List<InvoiceActivityBean> data,
                                  InvoiceActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceActivityBean item, int layoutPosition) {

        CheckBox checkBox = helper.getView(R.id.checkbox);
        // Types 0, 2 and 3 get their own labels; every other type, 1 included, gets an empty
        // label.
        if (item.type == 0) {
            helper.setText(R.id.text_view2, "金豆充值");
        }
        else if (item.type == 2) {
            helper.setText(R.id.text_view2, "包年");
        }
        else if (item.type == 3) {
            helper.setText(R.id.text_view2, "包月");
        }
        else {
            helper.setText(R.id.text_view2, "");
        }

        // payment_time is in seconds and is multiplied by 1000L to get milliseconds before
        // formatting.
        helper.setText(R.id.time_tv, dateFormat.format(new Date(item.payment_time * 1000L)));
        helper.setText(R.id.price_tv, "+" + formatPrice(item.price));
        // The old listener is detached first so that setChecked, when restoring a recycled box
        // from item.ischeck, cannot run the previous item's handler and shift the totals.
        checkBox.setOnCheckedChangeListener(null);
        if (item.ischeck) {
            checkBox.setChecked(true);
        }
        else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String id = String.valueOf(item.id);
                if (isChecked) {
                    item.ischeck = true;
                    checkedIds.add(id);
                    totalPrice = totalPrice + item.price;

                    activityRef.get().totalPriceView.setText("" + formatPrice(totalPrice));
                    activityRef.get().nextButton.setText("(" + checkedIds.size() + ")下一步");

                    Log.i("isCheck_id", "" + checkedIds);
                    Log.i("price", "" + totalPrice);
                    // When every row is checked (for example the third of three), the count equals
                    // mData.size() and the select-all box is ticked.
                    if (checkedIds.size() == mData.size()) {
                        activityRef.get().selectAllBox.setChecked(true);
                    }

                }
                else {

                    // Removes every entry equal to this id through the iterator, which avoids a
                    // ConcurrentModificationException during the loop.
                    Iterator<String> it = checkedIds.iterator();
                    while (it.hasNext()) {
                        String s = it.next();
                        if (s.equals(id)) {
                            it.remove();
                        }
                    }


                    // selectMode is 1 only while the select-all box is cleared from here, and
                    // returns to 0 afterwards. Code reacting to that box during the call therefore
                    // sees 1.
                    activityRef.get().selectMode = 1;
                    activityRef.get().selectAllBox.setChecked(false);
                    totalPrice = totalPrice - item.price;
                    item.ischeck = false;
                    activityRef.get().totalPriceView.setText("" + formatPrice(totalPrice));
                    activityRef.get().nextButton.setText("(" + checkedIds.size() + ")下一步");
                    activityRef.get().selectMode = 0;
                    Log.i("isCheck_id", "" + checkedIds);
                    Log.i("price", "" + totalPrice);
                }

            }
        });
        //长按行
        helper.getView(R.id.item_view).setOnTouchListener((view, event) -> this.recordTouch(view, event));
        helper.getView(R.id.item_view).setOnLongClickListener((view) -> this.onItemLongClick(layoutPosition, view));
    }

    private boolean recordTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getRawY();
        }
        return false;
    }


    private boolean onItemLongClick(int position, View view) {
        if (listener != null) {
            listener.onPress(position, touchX, touchY);
        }
        return true;
    }

    /**
     * Only swaps the list that mData points to and does not refresh the rows. Later all-checked
     * comparisons use the new list's size.
     */
    public void updateData(List<InvoiceActivityBean> data) {
        mData = data;
    }

    /**
     * Always gives two decimals with no grouping: 5 gives 5.00 and 1234.5 gives 1234.50.
     * Separators follow the default locale.
     */
    public static String formatPrice(double price) {
        DecimalFormat df = new DecimalFormat("###0.00");
        return df.format(price);
    }

    public interface PositionListener {
        void onPress(int position, float x, float y);
    }
}
