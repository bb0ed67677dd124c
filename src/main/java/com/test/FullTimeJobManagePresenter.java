package com.test;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltador.yuecai.ui.fragment.JobManageFullTime;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Presenter for JobManageFullTime: its Callback stretches the list footer when the list is dragged up past
 * its last item.
 */
public class FullTimeJobManagePresenter extends FooterPullPresenter<JobManageFullTime> {

    public FullTimeJobManagePresenter(JobManageFullTime fragment) {
        super(fragment);
    }

    @Override
    protected RecyclerView list() {
        return activityRef.get().rv;
    }

    @Override
    protected View refreshLayout() {
        return activityRef.get().srl;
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
