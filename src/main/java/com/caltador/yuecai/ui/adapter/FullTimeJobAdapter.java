/*
 * Binds job-intention rows showing job, post, city with area, industry and a salary text from
 * SalaryFormatter. Tapping the jobexpectation view packs the item's fields into an Intent and
 * starts JobexpectationsActivity for a result through the hosting fragment, which is held by a
 * soft reference.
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
import com.caltador.yuecai.ui.activity.JobexpectationsActivity;
import com.caltador.yuecai.ui.fragment.JobIntentionFullTime;

import java.lang.ref.SoftReference;
import java.util.List;

public class FullTimeJobAdapter extends BaseQuickAdapter<Jobapply_recyclerviewbeen, BaseViewHolder> {
    SoftReference<JobIntentionFullTime> fragmentRef;


    public FullTimeJobAdapter(int layoutResId, @Nullable List<Jobapply_recyclerviewbeen> data, JobIntentionFullTime fragment) {
        super(layoutResId, data);
        fragmentRef = new SoftReference<>(fragment);
    }


    @Override
    protected void convert(BaseViewHolder helper, Jobapply_recyclerviewbeen item, int position) {
        helper.setText(R.id.job_name, item.job_name)
                .setText(R.id.post_name, item.post_name)
                .setText(R.id.city_name, item.city_name + " " + item.area_name)
                .setText(R.id.industry_name, item.industry_name);


        // formatSalary takes max before min; the identical call in openJobExpectation keeps the
        // shown salary and the passed salary the same.
        helper.setText(R.id.max, SalaryFormatter.formatSalary(item.max, item.min));
        helper.getView(R.id.jobexpectation).setOnClickListener(view -> openJobExpectation(item, view));
    }


    private void openJobExpectation(Jobapply_recyclerviewbeen item, View view) {
        // Numeric ids go through String.valueOf, so the receiving screen reads every extra here as
        // a String.
        Intent intent = new Intent(fragmentRef.get().getActivity(), JobexpectationsActivity.class);
        intent.putExtra("id", String.valueOf(item.id));
        // The post_type_id extra carries post_name, not a numeric id.
        intent.putExtra("post_type_id", item.post_name);
        intent.putExtra("job_name", item.job_name);
        intent.putExtra("job_id", String.valueOf(item.job_id));
        intent.putExtra("city_name", item.city_name);
        intent.putExtra("city_id", String.valueOf(item.expected_city));
        intent.putExtra("area_id", String.valueOf(item.expected_area));
        intent.putExtra("area_name", item.area_name);
        intent.putExtra("industry_id", String.valueOf(item.industry_id));
        intent.putExtra("industry_name", item.industry_name);
        String salary = SalaryFormatter.formatSalary(item.max, item.min);
        intent.putExtra("salary", salary);

        // Started from the fragment rather than its activity so the result for request code 105
        // comes back to the fragment's onActivityResult.
        fragmentRef.get().startActivityForResult(intent, 105);
    }


}
