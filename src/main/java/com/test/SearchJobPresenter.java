/*
 * Presenter for SearchJobActivity with only the base constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.SearchJobActivity;

public class SearchJobPresenter extends BasePresenter<SearchJobActivity> {
    public SearchJobPresenter(SearchJobActivity rxActivity) {
        super(rxActivity);
    }
}
