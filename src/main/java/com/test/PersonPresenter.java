package com.test;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltador.yuecai.ui.fragment.PersonFragmentThre;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Presenter for PersonFragmentThre: its Callback stretches the list footer when the list is dragged up past
 * its last item.
 */
public class PersonPresenter extends FooterPullPresenter<PersonFragmentThre> {

    public PersonPresenter(PersonFragmentThre fragment) {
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
