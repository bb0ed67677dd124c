/*
 * Presenter for RetrievePasswordActivity; it only passes the activity to the base class.
 */
package com.test;

import com.caltador.yuecai.ui.activity.RetrievePasswordActivity;

public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordActivity> {
    public RetrievePasswordPresenter(RetrievePasswordActivity rxActivity) {
        super(rxActivity);
    }
}
