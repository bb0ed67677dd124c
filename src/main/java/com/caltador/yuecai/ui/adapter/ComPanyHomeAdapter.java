/*
 * Binds each candidate record into a list row: name with a gender tag, wanted job with a post-type
 * tag, salary range, education read from a nested object, years of experience, update time,
 * industry, job, avatar and location. The owning fragment is held through a soft reference and
 * serves both as the Glide context and as the launcher of EliteActivity when the row is tapped. A
 * touch listener records where the finger went down so the later long-press callback can report
 * that point along with the row position.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.SalaryFormatter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ComPanyHomeBean;
import com.caltador.yuecai.ui.activity.EliteActivity;
import com.caltador.yuecai.ui.fragment.ComPanyFragmentOne;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;

public class ComPanyHomeAdapter extends BaseQuickAdapter<ComPanyHomeBean, BaseViewHolder> {

    /**
     * Turns educationalinfo back into JSON text so org.json can read its fields by key.
     */
    public Gson gson = new Gson();


    /**
     * A soft rather than strong reference, so the adapter alone does not keep the fragment alive;
     * every use dereferences it with get().
     */
    SoftReference<ComPanyFragmentOne> fragmentRef;

    public ComPanyHomeAdapter(int layoutResId, @Nullable List<ComPanyHomeBean> data, ComPanyFragmentOne fragment) {
        super(layoutResId, data);
        this.fragmentRef = new SoftReference<>(fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ComPanyHomeBean bean, int position) {
        // Only sex == 1 gets the female tag; every other value, including 0, is shown as male.
        if (bean.sex == 1) {
            helper.setText(R.id.tv, bean.username + "(女)");
        } else {
            helper.setText(R.id.tv, bean.username + "(男)");
        }

        // post_type_id 3 means internship and 2 full-time; any other value falls through to
        // part-time.
        if (bean.post_type_id == 3) {
            helper.setText(R.id.jobwantedtype_name, bean.jobwantedtype_name + "(实习)");
        } else if (bean.post_type_id == 2) {
            helper.setText(R.id.jobwantedtype_name, bean.jobwantedtype_name + "(全职)");
        } else {
            helper.setText(R.id.jobwantedtype_name, bean.jobwantedtype_name + "(兼职)");
        }

        String max = bean.max;
        String min = bean.min;


        helper.setText(R.id.age, bean.age + "岁");

        helper.setText(R.id.money, SalaryFormatter.formatSalary(max, min));

        try {
            // educationalinfo parses as JSON only after toJson. On a JSONException the school
            // view is cleared and the education view is hidden for this row.
            JSONObject jsonObject = new JSONObject(gson.toJson(bean.educationalinfo));
            String school_name = jsonObject.optString("school_name");
            String education_name = jsonObject.optString("education_name");
            helper.setText(R.id.school_name, school_name);
            TextView en = (TextView) helper.getView(R.id.education_name);
            // optString yields "" for a missing key, and the literal "null" is treated as absent
            // too, so the label is hidden instead of showing blank text or the word null.
            if (education_name == null || education_name.equals("") || education_name.equals("null")) {
                en.setVisibility(View.GONE);
            } else {
                // Visibility is reset explicitly because rows are recycled and an earlier bind may
                // have hidden this view.
                en.setVisibility(View.VISIBLE);
                helper.setText(R.id.education_name, education_name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            helper.setText(R.id.school_name, "");
            helper.getView(R.id.education_name).setVisibility(View.GONE);
        }

        // Null, empty, "0" or "0.00" mean no experience, and "16" or "16.00" is shown as over 15
        // years. Anything else is appended as given: "3" becomes 3年经验, while "16.0" matches
        // neither check and reads 16.0年经验.
        if (bean.work_time == null || bean.work_time.equals("") || bean.work_time.equals("0") || bean.work_time.equals("0.00")) {
            helper.setText(R.id.work_time, "无经验");
        } else if (bean.work_time.equals("16") || bean.work_time.equals("16.00")) {
            helper.setText(R.id.work_time, "15年以上经验");
        } else {
            helper.setText(R.id.work_time, bean.work_time + "年经验");
        }

        helper.setText(R.id.time, bean.update_time);
        helper.setText(R.id.industry_name, bean.industry_name);
        helper.setText(R.id.job_name, bean.job_name);
        CircularImage view = (CircularImage) helper.getView(R.id.head_photo);

        Glide.with(fragmentRef.get()).load(bean.head_photo).into(view);

        // When present, area_name is appended directly after city_name with no separator; when
        // null only the city shows, which avoids a literal null suffix.
        if (bean.area_name != null) {
            helper.setText(R.id.city_tv, bean.city_name + (bean.area_name));
        } else {
            helper.setText(R.id.city_tv, bean.city_name);
        }


        helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final bean is captured, so a tap opens EliteActivity with this row's ids,
                // converted to strings under the keys u_id and id.
                Intent intent = new Intent(fragmentRef.get().getActivity(), EliteActivity.class);
                String u_id = String.valueOf(bean.u_id);
                String id = String.valueOf(bean.id);
                intent.putExtra("u_id", u_id);
                intent.putExtra("id", id);
                fragmentRef.get().startActivity(intent);
            }
        });


        // 用于存储触摸坐标
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> {
            // Returning false leaves the event unconsumed, so the long press can still fire and
            // read these values. touchX is relative to the view, touchRawY is in screen
            // coordinates.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = event.getX();
                touchRawY = event.getRawY();
            }
            return false;
        });

        helper.getView(R.id.item_view).setOnLongClickListener(v -> {
            // Nothing is reported when no listener is set, but true is still returned, so the long
            // click is consumed either way.
            if (longPressListener != null) {
                longPressListener.onItemLongPress(position, touchX, touchRawY);
            }
            return true;
        });

    }

    /**
     * One pair for the whole adapter, holding whichever row was pressed last.
     */
    private float touchX, touchRawY;

    // 定义长按回调接口
    public interface OnItemLongPressListener {
        void onItemLongPress(int position, float touchX, float touchRawY);
    }

    private OnItemLongPressListener longPressListener;



}
