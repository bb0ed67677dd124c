/*
 * Presenter for SearchJobsActivity; it only hands that activity to the base presenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.SearchJobsActivity;

public class SearchJobsPresenter extends BasePresenter<SearchJobsActivity> {
    public SearchJobsPresenter(SearchJobsActivity rxActivity) {
        super(rxActivity);
    }
}
