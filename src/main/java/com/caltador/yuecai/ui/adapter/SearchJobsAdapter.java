/*
 * Lists the job names returned by a search. Tapping one ends the search screen and hands the
 * chosen name back to the screen that started it, using result code 300 and the extra "job_name".
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.SearchJobBean;
import com.caltador.yuecai.ui.activity.SearchJobsActivity;

import java.lang.ref.SoftReference;
import java.util.List;

public class SearchJobsAdapter extends BaseQuickAdapter<SearchJobBean,BaseViewHolder> {
    /**
     * The search activity is held through a SoftReference so the adapter can set its result and
     * finish it.
     */
    SoftReference<SearchJobsActivity> activityRef;
    public SearchJobsAdapter(int layoutResId, @Nullable List<SearchJobBean> data, SearchJobsActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper,SearchJobBean item, final int pos) {
        helper.setText(R.id.tv_text,item.job_name);
        helper.getView(R.id.tv_text).setOnClickListener(v -> openDetails(item, v));
    }

    private void openDetails(SearchJobBean item,View view){
        Intent intent = new Intent();
        intent.putExtra("job_name",item.job_name);
        // setResult has to run before finish for the caller to receive the data. The code is 300
        // rather than RESULT_OK, so the caller must check for 300.
        activityRef.get().setResult(300, intent);
        activityRef.get().finish();
    }


}
