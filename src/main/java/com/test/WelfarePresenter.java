/*
 * Ties a presenter to WelfareActivity, adding nothing beyond BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.WelfareActivity;

public class WelfarePresenter extends BasePresenter<WelfareActivity>{
    public WelfarePresenter(WelfareActivity activity) {
        super(activity);
    }
}
