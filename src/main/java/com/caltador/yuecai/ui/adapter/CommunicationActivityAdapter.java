/*
 * Binds communication records, each a candidate linked to a posted job, into list rows. Name, job
 * type, salary, experience, time, industry and avatar are formatted as in the company home list,
 * but school and education come straight from bean fields. The CommunicationActivity is held by
 * soft reference; it is the Glide context and launches EliteActivity on tap, passing the candidate
 * ids plus the related job's id and name. A touch listener saves the press point on ACTION_DOWN
 * for the long-press callback, which also receives the row position.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.SalaryFormatter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.CommunicationActivityBean;
import com.caltador.yuecai.ui.activity.CommunicationActivity;
import com.caltador.yuecai.ui.activity.EliteActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.List;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;

public class CommunicationActivityAdapter extends BaseQuickAdapter<CommunicationActivityBean, BaseViewHolder> {





    public Gson gson = new Gson();

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    SoftReference<CommunicationActivity> activityRef;

    public CommunicationActivityAdapter(int layoutResId, @Nullable List<CommunicationActivityBean> data, CommunicationActivity fragment) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommunicationActivityBean bean, int position) {
        // Only sex == 1 gets the female tag; all other values show as male.
        if (bean.sex == 1) {
            helper.setText(R.id.tv, bean.username + "(女)");
        }else{
            helper.setText(R.id.tv, bean.username + "(男)");
        }

        // post_type_id 3 means internship and 2 full-time; any other value becomes part-time.
        if (bean.post_type_id == 3) {
            helper.setText(R.id.jobwantedtype_name, bean.jobwantedtype_name + "(实习)");
        }else if(bean.post_type_id==2){
            helper.setText(R.id.jobwantedtype_name, bean.jobwantedtype_name+"(全职)");
        }else {
            helper.setText(R.id.jobwantedtype_name, bean.jobwantedtype_name+"(兼职)");
        }

        String max = bean.max;
        String min = bean.min;


        helper.setText(R.id.age, bean.age + "岁");

        helper.setText(R.id.money,  SalaryFormatter.formatSalary(max, min));

        // The education view is never hidden here; it shows whatever education_name holds.
        helper.setText(R.id.school_name,bean.school_name);
        helper.setText(R.id.education_name,bean.education_name);


        // Null, empty, "0" or "0.00" mean no experience, and "16" or "16.00" caps at over 15
        // years. Any other string is appended as is, so "2.50" reads 2.50年经验.
        if (bean.work_time == null|| bean.work_time.equals("")||bean.work_time.equals("0")||bean.work_time.equals("0.00")) {
            helper.setText(R.id.work_time, "无经验");
        } else if (bean.work_time.equals("16")||bean.work_time.equals("16.00")){
            helper.setText(R.id.work_time, "15年以上经验");
        }else {
            helper.setText(R.id.work_time, bean.work_time + "年经验");
        }

        helper.setText(R.id.time,bean.update_time);
        helper.setText(R.id.industry_name, bean.industry_name);
        helper.setText(R.id.job_name, bean.job_name);
        CircularImage view = helper.getView(R.id.head_photo);

        Glide.with(activityRef.get()).load(bean.head_photo).into(view);



        helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides the candidate ids, the job's rjob_id (as a string) and rjob_name are
                // passed, so the detail screen knows which posting the candidate relates to.
                Intent intent = new Intent(activityRef.get(), EliteActivity.class);
                String u_id=String.valueOf(bean.u_id);
                String id=String.valueOf(bean.id);
                String rjob_id=String.valueOf(bean.rjob_id);

                intent.putExtra("u_id",u_id);
                intent.putExtra("id",id);
                intent.putExtra("rjob_name",bean.rjob_name);
                intent.putExtra("rjob_id",rjob_id);
                activityRef.get().startActivity(intent);
            }
        });


        // 用于存储触摸坐标
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> {
            // Returning false lets the long click still be detected. touchX is view-relative,
            // touchRawY is in screen coordinates.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = event.getX();
                touchRawY = event.getRawY();
            }
            return false;
        });

        helper.getView(R.id.item_view).setOnLongClickListener(v -> {
            // With no listener set nothing is reported, but true still consumes the long click.
            if (longPressListener != null) {
                longPressListener.onItemLongPress(position, touchX, touchRawY);
            }
            return true;
        });

    }

    /**
     * Shared across all rows and overwritten on each press.
     */
    private float touchX, touchRawY;

    // 定义长按回调接口
    public interface OnItemLongPressListener {
        void onItemLongPress(int position, float touchX, float touchY);
    }

    private OnItemLongPressListener longPressListener;
}
