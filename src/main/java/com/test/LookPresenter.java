/*
 * Presenter for LookActivity that only hands it to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.LookActivity;

public class LookPresenter extends BasePresenter<LookActivity> {

    public LookPresenter(LookActivity lookActivity) {
        super(lookActivity);
    }
}
