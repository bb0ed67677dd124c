/*
 * Binds candidate rows for ComPanyFragmentTwo: name, age, education, a sex label, advantage text
 * and avatar. Tapping item_ll opens EliteActivity with the row's u_id and id as string extras.
 * item_view records the touch-down point and reports it with the row position on long press
 * through TwoLongPressListener.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.CompanyFragmentTwoBean;
import com.caltador.yuecai.ui.activity.EliteActivity;
import com.caltador.yuecai.ui.fragment.ComPanyFragmentTwo;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.util.List;

public class CompanyFragmentTwoAdapter extends BaseQuickAdapter<CompanyFragmentTwoBean, BaseViewHolder> {
    SoftReference<ComPanyFragmentTwo> fragmentRef;
    private TwoLongPressListener listener;
    /**
     * Touch-down point shared by all rows, set on ACTION_DOWN and read on long press.
     */
    private float touchX,touchRawY;

    public CompanyFragmentTwoAdapter(int layoutResId, @Nullable List<CompanyFragmentTwoBean> data, ComPanyFragmentTwo fragment) {
        super(layoutResId, data);
        fragmentRef=new SoftReference<>(fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyFragmentTwoBean item, final int position) {
        helper.setText(R.id.username, item.username);
        helper.setText(R.id.age, item.age);
        helper.setText(R.id.educational_name, item.educational_name);
        // Sex 1 shows 男 and 2 shows 女. Any other value clears the text.
        if (item.sex == 1) {
            helper.setText(R.id.sex, "男");
        } else if (item.sex == 2) {
            helper.setText(R.id.sex, "女");
        } else {
            helper.setText(R.id.sex, "");
        }
        helper.setText(R.id.advantage, item.advantage);
        CircularImage photo = (CircularImage) helper.getView(R.id.head_photo);
        // Glide is tied to the fragment, so loads follow its lifecycle.
        Glide.with(fragmentRef.get()).load(item.head_photo).into(photo);
        helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent takes its context from the fragment's activity, while the fragment
                // itself starts it.
                Intent intent = new Intent(fragmentRef.get().getActivity(), EliteActivity.class);
              // Both ids are converted to strings before being put, so EliteActivity receives
              // String extras.
              String u_id=String.valueOf(item.u_id);
                String id=String.valueOf(item.id);
                intent.putExtra("u_id",u_id);
                intent.putExtra("id",id);
                fragmentRef.get().startActivity(intent);
            }
        });
        // The touch listener records the press point that the long-click listener below reports.
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> onItemTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(position, v));
    }

    /**
     * Records only on ACTION_DOWN and returns false, so clicks and long presses still fire.
     */
    private boolean onItemTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Returns true to consume the long press, so no click follows it.
     */
    private boolean onItemLongClick(int position, View v) {
        if (listener != null) {
            listener.onItemLongPress(position, touchX, touchRawY);
        }
        return true;
    }

    /**
     * Receives the row position, the view-local X and the raw screen Y of the last touch-down.
     */
    public interface TwoLongPressListener {
        void onItemLongPress(int position, float touchX, float touchRawY);
    }
}
