/*
 * Presenter for ReleaseDetailsActivity, with only the base constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.ReleaseDetailsActivity;

public class ReleaseDetailsPresenter extends BasePresenter<ReleaseDetailsActivity> {
    public ReleaseDetailsPresenter(ReleaseDetailsActivity rxActivity) {
        super(rxActivity);
    }
}
