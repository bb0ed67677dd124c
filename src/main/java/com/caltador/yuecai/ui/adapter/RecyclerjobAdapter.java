/*
 * Binds job-expectation records into rows showing the job, post, city and industry names plus a
 * salary text. Tapping the row's jobexpectation view copies the record's ids and names into an
 * intent, all as strings. It then starts JobexpectationsActivity for result with request code 105,
 * so any reply reaches the host activity under that code. This adapter registers no touch or
 * long-press handlers.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.SalaryFormatter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.Jobapply_recyclerviewbeen;
import com.caltador.yuecai.ui.activity.JobApplyActivity;
import com.caltador.yuecai.ui.activity.JobexpectationsActivity;

import java.lang.ref.SoftReference;
import java.util.List;

public class RecyclerjobAdapter extends BaseQuickAdapter<Jobapply_recyclerviewbeen, BaseViewHolder> {
    SoftReference<JobApplyActivity> activityRef;

    public RecyclerjobAdapter(int layoutResId, @Nullable List<Jobapply_recyclerviewbeen> data, JobApplyActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    //TODO: adapter与数据绑定，在这里实现。
    protected void convert(BaseViewHolder helper,Jobapply_recyclerviewbeen item, final int pos) {
        helper.setText(R.id.job_name,item.job_name)
                .setText(R.id.post_name,item.post_name)
                .setText(R.id.city_name,item.city_name)
                .setText(R.id.industry_name,item.industry_name);
        // max and min are passed to the formatter in that order. The same call in openDetails
        // gives the identical text.
        String max = item.max;
        String min = item.min;
        String salary = SalaryFormatter.formatSalary(max, min);
        helper.setText(R.id.max, salary);
        helper.getView(R.id.jobexpectation).setOnClickListener(v -> openDetails(item, v));
    }

    private void openDetails(Jobapply_recyclerviewbeen item,View viewhelper){
        Intent intent = new Intent(activityRef.get(), JobexpectationsActivity.class);
        // Every id goes through String.valueOf, so the receiver reads each extra here as a String.
        String id = String.valueOf(item.id);
        String post_name = item.post_name;
        String job_name = item.job_name;
        String job_id = String.valueOf(item.job_id);
        String city_name = item.city_name;
        String city_id = String.valueOf(item.expected_city);
        String area_id = String.valueOf(item.expected_area);
        String area_name = item.area_name;
        String industry_id = String.valueOf(item.industry_id);
        String industry_name = item.industry_name;
        String salary = SalaryFormatter.formatSalary(item.max, item.min);
        intent.putExtra("id",id);
        // The post name, not a numeric id, is stored under the key "post_type_id".
        intent.putExtra("post_type_id",post_name);
        intent.putExtra("job_name",job_name);
        intent.putExtra("job_id",job_id);
        intent.putExtra("city_name",city_name);
        intent.putExtra("city_id",city_id);
        intent.putExtra("area_id",area_id);
        intent.putExtra("area_name",area_name);
        intent.putExtra("industry_id",industry_id);
        intent.putExtra("industry_name",industry_name);
        intent.putExtra("salary",salary);
        // The activity is started for result with request code 105 on the host activity, which
        // receives the reply.
        activityRef.get().startActivityForResult(intent,105);
    }
}
