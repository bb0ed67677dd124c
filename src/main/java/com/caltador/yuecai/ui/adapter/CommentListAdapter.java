/*
 * Binds comment entries into rows showing a name, the comment text, a formatted timestamp and an
 * avatar loaded through Glide, with the owning CommentListActivity as context. The activity is
 * held by soft reference, and its commentType decides which name field is shown. Each row records
 * its press point on ACTION_DOWN and hands it, with the row position, to the long-press listener.
 */
package com.caltador.yuecai.ui.adapter;

import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.CommentListBean;
import com.caltador.yuecai.ui.activity.CommentListActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.List;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;

public class CommentListAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> {

    SoftReference<CommentListActivity> activityRef;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public Gson gson = new Gson();

    public CommentListAdapter(int layoutResId, @Nullable List<CommentListBean> data, CommentListActivity fragment) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentListBean bean, int position) {
        // 设置内容
        if(activityRef.get().commentType==0){
            helper.setText(R.id.name, bean.name);
        }else {
            helper.setText(R.id.name, bean.username);
        }
        helper.setText(R.id.content,bean.content);

        // create_time holds seconds; multiplying by 1000L gives milliseconds in long arithmetic,
        // and the pattern is applied in the device's default time zone.
        helper.setText(R.id.time,dateFormat.format(new java.util.Date(bean.create_time * 1000L)));
        CircularImage iv = helper.getView(R.id.iv);
        Glide.with(activityRef.get()).load(bean.head_photo).into(iv);

        // 用于存储触摸坐标
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> {
            // Returning false keeps the event going so the long click still fires. The saved
            // coordinates are one pair shared by all rows.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = event.getX();
                touchRawY = event.getRawY();
            }
            return false;
        });

        helper.getView(R.id.item_view).setOnLongClickListener(v -> {
            if (longPressListener != null) {
                // The reported point is the last ACTION_DOWN recorded, which belongs to the row
                // being long-pressed.
                longPressListener.onItemLongPress(position, touchX, touchRawY);
            }
            return true;
        });
    }

    private float touchX, touchRawY;
    // 定义长按回调接口
    public interface OnItemLongPressListener {
        void onItemLongPress(int position, float touchX, float touchY);
    }

    private OnItemLongPressListener longPressListener;

}
