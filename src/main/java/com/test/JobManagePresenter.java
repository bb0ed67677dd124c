package com.test;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltador.yuecai.ui.fragment.JobManagePartTime;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Presenter for JobManagePartTime: its Callback stretches the list footer when the list is dragged up past
 * its last item.
 */
public class JobManagePresenter extends FooterPullPresenter<JobManagePartTime> {

    public JobManagePresenter(JobManagePartTime fragment) {
        super(fragment);
    }

    @Override
    protected RecyclerView list() {
        return activityRef.get().recyclerView;
    }

    @Override
    protected View refreshLayout() {
        return activityRef.get().swipeRefresh;
    }

    @Override
    protected LinearLayoutManager layoutManager() {
        return activityRef.get().layoutManager;
    }

    @Override
    protected BaseQuickAdapter<?, ?> adapter() {
        return activityRef.get().adapter;
    }
}
