/*
 * Binds part-time job rows for a person view: job name, sex, price with its unit, location,
 * contact name and phone, a height range and a work-time range. The work time comes from the first
 * entry of work_time reparsed as a WorkTimeBean, with the end shown as clock time only. A tap
 * opens PartTimeDetailsP with the item id through the soft-referenced fragment. Long presses pass
 * the position and the press coordinates stored by the touch listener to a PersonThreItemListener.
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
import com.caltador.yuecai.bean.PersonTreBean;
import com.caltador.yuecai.ui.activity.PartTimeDetailsP;
import com.caltador.yuecai.ui.fragment.PersonFragmentThre;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import com.google.gson.Gson;

public class PersonThreAdapter extends BaseQuickAdapter<PersonTreBean, BaseViewHolder> {
    /**
     * Overwritten by the latest ACTION_DOWN on any row and read by the long press that follows.
     */
    private float touchX;
    private float touchRawY;
    private PersonThreItemListener listener;
    public Gson gson = ServiceHolder.getInstance().getJsonParser();
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    SoftReference<PersonFragmentThre> fragmentRef;

    public PersonThreAdapter(int layoutResId, @Nullable List<PersonTreBean> data, PersonFragmentThre fragment) {
        super(layoutResId, data);
        fragmentRef = new SoftReference<>(fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonTreBean item, int position) {
        helper.setText(R.id.tv_job_name, item.job_name)
                .setText(R.id.tv_sex, item.sex)
                .setText(R.id.tv_price, item.price+item.price_type)
                .setText(R.id.tv_city_name, item.city_name + "·" + item.area_name)
                .setText(R.id.tv_username, item.kf_contacts_username)
                .setText(R.id.tv_phone, item.kf_telephone);

        // The builder starts empty, so a height matching neither case below sets blank text
        // instead of leaving a recycled row's old value.
        StringBuilder height = new StringBuilder();
        try {

            // A first entry of 无需求 is shown alone; otherwise two or more entries form a range, for
            // example 160 and 175 become 160--175cm. A single entry other than 无需求, or an empty
            // array, matches neither branch.
            if (item.height.length>0 && item.height[0].equals("无需求")){
                height.append(item.height[0]);
            }else if (item.height.length>1){
                height.append(item.height[0])
                        .append("--")
                        .append(item.height[1])
                        .append("cm");
            }

            helper.setText(R.id.tv_height,height);
        }catch (Exception e){
            // The broad catch also covers a null height array, whose length read throws
            // NullPointerException; setText is then skipped.
            e.printStackTrace();
        }

        // Cleared before parsing so a failure or an empty list leaves this row blank instead of
        // showing a recycled row's time.
        helper.setText(R.id.tv_work_time, "");
        try {

            // There is no length check here. With an empty array, get(0) throws JSONException,
            // which is caught, and the work-time field is left empty.
            JSONArray jsonArray = new JSONArray(gson.toJson(item.work_time));
            PersonTreBean.WorkTimeBean workTime = gson.fromJson(jsonArray.get(0).toString(), PersonTreBean.WorkTimeBean.class);
            StringBuilder stringBuilder = new StringBuilder();
            // Seconds times 1000L gives milliseconds, for example 3600 becomes 3600000.
            stringBuilder.append(sdf.format(new Date(workTime.start_time * 1000L))).append(' ').append('~').append(' ');

            String format = sdf.format(new Date(workTime.end_time * 1000L));
            // 结束时间只保留时分部分
            int index = format.indexOf('日');
            // index + 2 steps past 日 and the space the pattern puts after it, so an end formatted
            // as …日 18:30 is cut to 18:30.
            String time = format.substring(index + 2);
            helper.setText(R.id.tv_work_time, stringBuilder.append(time));
            
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // Plain startActivity with no request code, so no result comes back to the fragment from
        // the details screen.
        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragmentRef.get().getActivity(), PartTimeDetailsP.class);
                intent.putExtra("id", String.valueOf(item.id));
                fragmentRef.get().startActivity(intent);
            }
        });

        helper.getView(R.id.item_view).setOnTouchListener((view, motionevent) -> onItemTouch(view, motionevent));
        helper.getView(R.id.item_view).setOnLongClickListener(view -> onItemLongClick(position, view));
    }

    /**
     * Returns false so the event still reaches click and long-click handling.
     */
    private boolean onItemTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Returning true consumes the long press, so the tap listener above does not also open the
     * details.
     */
    private boolean onItemLongClick(int position, View view) {
        if (listener != null) {
            listener.onItemLongPressed(position, touchX, touchRawY);
        }
        return true;
    }

    public interface PersonThreItemListener {
        void onItemLongPressed(int position, float x, float y);
    }
}
