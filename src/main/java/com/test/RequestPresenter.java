/*
 * Binds BasePresenter to PartAlterIntensionActivity. The constructor only hands the activity to
 * the superclass.
 */
package com.test;

import com.caltador.yuecai.ui.activity.PartAlterIntensionActivity;

/**
 * Presenter for PartAlterIntensionActivity; adds nothing beyond BasePresenter.
 */
public class RequestPresenter extends BasePresenter<PartAlterIntensionActivity> {

    public RequestPresenter(PartAlterIntensionActivity partAlterIntensionActivity) {
        super(partAlterIntensionActivity);
    }
}
