/*
 * A display-only adapter. Each row shows a job name and the company's full name, and no click,
 * touch or long-press handlers are set.
 */
package com.caltador.yuecai.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ShieldingCompanyActivityBean;
import com.caltador.yuecai.ui.activity.ShieldingCompanyActivity;

import java.lang.ref.SoftReference;
import java.util.List;

public class ShieldingCompanyActivityAdapter extends BaseQuickAdapter<ShieldingCompanyActivityBean,BaseViewHolder> {
    SoftReference<ShieldingCompanyActivity> activityRef;

    public ShieldingCompanyActivityAdapter(int layoutResId, @Nullable List<ShieldingCompanyActivityBean> data, ShieldingCompanyActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper,ShieldingCompanyActivityBean item, final int pos) {
        helper.setText(R.id.job_name,item.job_name);
        // The record's full_name fills the view with id company_name.
        helper.setText(R.id.company_name,item.full_name);
    }
}
