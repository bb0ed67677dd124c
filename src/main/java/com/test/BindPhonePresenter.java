/*
 * Ties BasePresenter to BindPhoneActivity, adding nothing beyond the inherited constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.BindPhoneActivity;

public class BindPhonePresenter extends BasePresenter<BindPhoneActivity> {
    public BindPhonePresenter(BindPhoneActivity activity) {
        super(activity);
    }
}
