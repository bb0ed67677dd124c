/*
 * Binds work-experience rows: company name, job title, work content, and a period made by joining
 * start_time and end_time with a hyphen, each shown exactly as received.
 */
package com.caltador.yuecai.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.MRf1RecyclerViewbeen;

public class MRf1RecyclerViewadapter extends BaseQuickAdapter<MRf1RecyclerViewbeen, BaseViewHolder> {

    /**
     * Passes layout id 0 and no data to the base adapter.
     */
    protected MRf1RecyclerViewadapter (){
        super(0, null);
    }
    @Override
    protected void convert(BaseViewHolder helper, final MRf1RecyclerViewbeen item, final int position) {
        helper.setText(R.id.corporate_name,item.corporate_name)
                .setText(R.id.time,item.start_time+"-"+item.end_time)
                .setText(R.id.job_name,item.job_name)
                .setText(R.id.work_content,item.work_content);
    }
}
