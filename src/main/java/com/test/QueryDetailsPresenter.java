/*
 * Presenter for QuerydetailsActivity, with nothing beyond the base constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.QuerydetailsActivity;

public class QueryDetailsPresenter extends BasePresenter<QuerydetailsActivity> {
    public QueryDetailsPresenter(QuerydetailsActivity rxActivity) {
        super(rxActivity);
    }
}
