/*
 * Connects ComplaintDetailsActivity to the presenter base without adding any state or behavior.
 */
package com.test;

import com.caltador.yuecai.ui.activity.ComplaintDetailsActivity;

public class ComplaintDetailsPresenter extends BasePresenter<ComplaintDetailsActivity> {

    public ComplaintDetailsPresenter(ComplaintDetailsActivity activity) {
        super(activity);
    }
}
