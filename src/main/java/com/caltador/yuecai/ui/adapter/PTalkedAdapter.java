/*
 * Binds job rows for PTalkedActivity. Each row shows the job, company, location, experience and
 * education, personnel scale, user name, a month-day time, a rounded head photo, an optional "兼职"
 * label, and either a salary or a stopped marker. A tap opens Joblistingsparticulars for the row's
 * jobintension_id. The touch listener saves the down coordinates, and a long press reports them
 * with the position to a PTalkedItemListener. The activity is read from a SoftReference at every
 * bind and tap.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.SalaryFormatter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.ui.activity.Joblistingsparticulars;
import com.caltador.yuecai.ui.activity.PTalkedActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.bumptech.glide.Glide;

public class PTalkedAdapter extends BaseQuickAdapter<ChatMessage1Bean, BaseViewHolder> {
    private float downX;
    private float downRawY;
    private PTalkedItemListener listener;
    SoftReference<PTalkedActivity> activityRef;

    public PTalkedAdapter(int layoutResId, @Nullable List<ChatMessage1Bean> data, PTalkedActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference(activity);
    }

    /**
     * Shows month, day, hour and minute, with no year.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    @Override
    protected void convert(BaseViewHolder helper, ChatMessage1Bean item, int position) {
        helper.setText(R.id.tv_job, item.job_name);
        helper.setText(R.id.tv_company, item.company_abbreviation_name);
        // City and area are joined by a middle dot. A null field shows as the text "null" through
        // concatenation, and the same holds for the experience and education line below.
        helper.setText(R.id.state, item.city_name+"·"+item.area_name);
        helper.setText(R.id.education, item.experience_name+" ·"+item.educational_name);
        helper.setText(R.id.people_num, item.personnel_scale_name);
        helper.setText(R.id.tv_name, item.username);
        helper.setText(R.id.tv_company1, item.ujob_name);

        // create_time is taken as seconds and scaled by 1000 to milliseconds before formatting.
        helper.setText(R.id.data,timeFormat.format(new Date(item.create_time*1000)));


        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
        // Null, empty or the literal text "null" skips loading and clears the view's image.
        if (item.head_photo != null&&!item.head_photo.equals("")&&!item.head_photo.equals("null")) {
            Glide.with(activityRef.get()).load(item.head_photo).apply(options).into((ImageView) helper.getView(R.id.chat1_iv));
        } else {
            ImageView headView = helper.getView(R.id.chat1_iv);
            // Clearing the request cancels any load still pending from an earlier bind of this
            // recycled view, so an old image cannot arrive after the view is emptied.
            Glide.with(activityRef.get()).clear(headView);
            headView.setImageDrawable(null);
        }

        // Only "兼职" shows the label. For null, empty or "null", the label is hidden.
        if (item.post_name != null&&!item.post_name.equals("")&&!item.post_name.equals("null")) {
            if (item.post_name.equals("兼职")){
                helper.getView(R.id.post_name).setVisibility(View.VISIBLE);
                helper.setText(R.id.post_name,item.post_name);
            }else{
                helper.getView(R.id.post_name).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.post_name).setVisibility(View.GONE);
        }

        // open_job 0 shows the salary. Any other value hides it and shows tv_stop. Visibility is
        // set in both branches.
        if (item.open_job==0){
            helper.getView(R.id.tv_money).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_stop).setVisibility(View.GONE);
            // SalaryFormatter receives max before min.
            helper.setText(R.id.tv_money, SalaryFormatter.formatSalary(item.max,item.min));
        }else{
            helper.getView(R.id.tv_money).setVisibility(View.GONE);

            helper.getView(R.id.tv_stop).setVisibility(View.VISIBLE);
        }



        helper.getView(R.id.item_view).setOnClickListener(v -> openDetail(item, v));

        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> recordTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onItemLongClick(position, v));
    }

    /**
     * The job is identified only by jobintension_id, sent under the extra key "id".
     */
    private void openDetail(ChatMessage1Bean item, View v) {
        Intent intent = new Intent(activityRef.get(), Joblistingsparticulars.class);
        intent.putExtra("id", item.jobintension_id);
        activityRef.get().startActivity(intent);
    }

    /**
     * Saves x relative to the row and raw screen y. It returns false so the touch still reaches
     * the click and long-click listeners.
     */
    private boolean recordTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downRawY = event.getRawY();
        }
        return false;
    }

    /**
     * Always consumes the long press, so the tap that opens the detail screen does not also fire.
     * When no listener is set, nothing is reported.
     */
    private boolean onItemLongClick(int position, View v) {
        if (listener != null) {
            listener.onPosition(position, downX, downRawY);
        }
        return true;
    }

    public interface PTalkedItemListener {
        void onPosition(int position, float x, float y);
    }
}
