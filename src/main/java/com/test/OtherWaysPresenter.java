/*
 * Presenter for OtherWaysActivity that only hands the activity to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.OtherWaysActivity;

public class OtherWaysPresenter  extends BasePresenter<OtherWaysActivity>{
    public OtherWaysPresenter(OtherWaysActivity otherWaysActivity) {
        super(otherWaysActivity);
    }
}
