/*
 * Binds one row per ComPanyTreBean into a BaseQuickAdapter list: name, sex, age, height and
 * location text, plus a work-time range built from the first entry of the item's work_time list. A
 * tap opens PartTimeDetailsC with the item id, reached through a soft reference to the hosting
 * fragment. A touch listener stores the press coordinates in adapter fields so the long-press
 * handler can pass them, with the row position, to a ComPanyThreItemListener.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.ServiceHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ComPanyTreBean;
import com.caltador.yuecai.ui.activity.PartTimeDetailsC;
import com.caltador.yuecai.ui.fragment.ComPanyFragmentThre;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import com.google.gson.Gson;

public class ComPanyThreAdapter extends BaseQuickAdapter<ComPanyTreBean, BaseViewHolder> {
    /**
     * Shared by every row: the latest ACTION_DOWN on any row overwrites them and the long press
     * that follows reads them; touchX is relative to the touched view, touchRawY to the screen.
     */
    private float touchX;
    private float touchRawY;
    private ComPanyThreItemListener listener;
    public Gson gson = ServiceHolder.getInstance().getJsonParser();
    /**
     * One formatter serves start and end times; its pattern puts a space right after 日, which the
     * end-time trimming below relies on.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    SoftReference<ComPanyFragmentThre> fragmentRef;

    public ComPanyThreAdapter(int layoutResId, @Nullable List<ComPanyTreBean> data, ComPanyFragmentThre fragment) {
        super(layoutResId, data);
        fragmentRef = new SoftReference<>(fragment);
    }


    @Override
    protected void convert(BaseViewHolder helper, ComPanyTreBean item, int postion) {
        // sex equal to 1 shows 女 and every other value, including 0, shows 男; age and height get 岁
        // and CM appended.
        helper.setText(R.id.tv_name, item.username)
                .setText(R.id.tv_sex, item.sex == 1 ? "女" : "男")
                .setText(R.id.tv_age, item.age+"岁")
                .setText(R.id.tv_height, item.height + "CM")
                .setText(R.id.tv_city_name, item.area_name)
                .setText(R.id.tv_city_name2, item.city_name + "·" +item.area_name);

        String work_time = "";
        // Cleared first because rows are recycled: if the list is empty or parsing throws, the row
        // would otherwise keep the previous item's time.
        helper.setText(R.id.tv_work_time, "");
        try {
            // work_time is serialized back to JSON and reparsed so its first element can be read
            // as a WorkTimeBean; a value that is not a JSON array makes the JSONArray constructor
            // throw the caught JSONException.
            work_time = gson.toJson(item.work_time);
            JSONArray jsonArray = new JSONArray(work_time);

            // An empty list skips the block, leaving tv_work_time empty.
            if (jsonArray.length() > 0) {
                ComPanyTreBean.WorkTimeBean workTime = gson.fromJson(jsonArray.get(0).toString(), ComPanyTreBean.WorkTimeBean.class);
                StringBuilder stringBuilder = new StringBuilder();
                // Times are stored in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic, for example 3600 becomes 3600000.
                stringBuilder.append(sdf.format(new Date(workTime.start_time * 1000L))).append(' ').append('~').append(' ');
                String format = sdf.format(new Date(workTime.end_time * 1000L));
                // 结束时间只保留时分部分
                int index = format.indexOf('日');
                // index + 2 steps past 日 and the following space, so an end formatted as …日 18:30
                // keeps only 18:30 and the row reads as full start date and time, then ~ and the
                // end clock time.
                String time = format.substring(index + 2);
                helper.setText(R.id.tv_work_time, stringBuilder.append(time));
            }


        } catch (JSONException e) {
            e.printStackTrace();

        }

        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragmentRef.get().getActivity(), PartTimeDetailsC.class);
                intent.putExtra("id", String.valueOf(item.id));
                fragmentRef.get().startActivity(intent);
            }
        });
        // Returning false from onItemTouch lets the same event go on to click and long-click
        // handling.
        helper.getView(R.id.item_view).setOnTouchListener((view, motionevent) -> onItemTouch(view, motionevent));
        // postion is the position captured when this row was bound.
        helper.getView(R.id.item_view).setOnLongClickListener(view -> onItemLongClick(postion, view));
    }

    private boolean onItemTouch(View view, MotionEvent event) {
        // 记录按下位置，供长按回调使用
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Returns true so the long press is consumed and the normal click does not also fire on
     * release.
     */
    private boolean onItemLongClick(int position, View view) {
        if (listener != null) {
            listener.onItemLongPressed(position, touchX, touchRawY);
        }
        return true;
    }

    public interface ComPanyThreItemListener {
        void onItemLongPressed(int position, float x, float y);
    }
}
