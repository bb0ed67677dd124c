package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.HistorySuggestBean;
import com.caltador.yuecai.ui.activity.ComplaintDetailsActivity;
import com.caltador.yuecai.ui.activity.HistorySuggestActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists submitted complaints with their time and an unread badge. Opening an entry marks it as
 * read.
 */
public class HistorySuggestAdapter extends BaseQuickAdapter<HistorySuggestBean, BaseViewHolder> {

    /**
     * Formats in the device's default time zone.
     */
    private final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    SoftReference<HistorySuggestActivity> activityRef;


    public HistorySuggestAdapter(@LayoutRes int layoutResId, @Nullable List<HistorySuggestBean> data, HistorySuggestActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder holder, HistorySuggestBean item, int position) {

        holder.setText(R.id.content, item.content);
        holder.setText(R.id.time, dateFormat.format(new Date(item.create_time * 1000L)));

        // Only unread entries turn the badge on here.
        if (item.isread == 0){
            holder.getView(R.id.iv_sign).setVisibility(View.VISIBLE);
        }


        holder.getView(R.id.item_view).setOnClickListener(v -> openDetail(item, holder, v));

        holder.getView(R.id.item_view).setOnTouchListener((v, event) -> onTouch(v, event));
        holder.getView(R.id.item_view).setOnLongClickListener(v -> onLongClick(position, v));

    }


    private void openDetail(HistorySuggestBean item, BaseViewHolder holder, View view) {

        // The detail screen receives the id as a string.
        Intent intent = new Intent(MyApplication.instance, ComplaintDetailsActivity.class);
        intent.putExtra("id", String.valueOf(item.id));
        activityRef.get().startActivity(intent);


        // Mark the entry as read in the activity's list
        if (item.isread==0){
            // The badge is hidden at once. The data update below also rebinds the row.
            holder.getView(R.id.iv_sign).setVisibility(View.GONE);


            // The cast requires the activity's adapter to hold an ArrayList. The entry is matched
            // by id, and only the first match is updated.
            ArrayList<HistorySuggestBean> data = (ArrayList<HistorySuggestBean>) activityRef.get().adapter.getData();
            for (int i  = 0  ;i<data.size();i++){

                if (data.get(i).id==item.id){

                    data.get(i).isread =1;

                    // setData replaces the item at i and notifies that position, so the row
                    // rebinds with isread 1.
                    activityRef.get().adapter.setData(i,data.get(i));
                    break;
                }


            }
        }

    }


    private float touchX;
    private float touchRawY;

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


    private boolean onLongClick(int index, View v) {
        if (this.pressListener != null) {
            this.pressListener.onPress(index, touchX, touchRawY);
        }
        return true;
    }
}
