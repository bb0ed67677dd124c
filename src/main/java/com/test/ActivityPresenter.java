package com.test;

import com.caltador.yuecai.base.baseui.baseEmployment.BaseEmploymentActivity;

/**
 * Presenter for BaseEmploymentActivity; adds nothing beyond BasePresenter.
 */
public class ActivityPresenter extends BasePresenter<BaseEmploymentActivity> {

    public ActivityPresenter(BaseEmploymentActivity activity) {
        super(activity);
    }
}
