/*
 * Ties BasePresenter to AlterUsefulActivity, adding nothing beyond the inherited constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.AlterUsefulActivity;

public class AlterUsefulPresenter extends BasePresenter<AlterUsefulActivity> {
    public AlterUsefulPresenter(AlterUsefulActivity activity) {
        super(activity);
    }
}
