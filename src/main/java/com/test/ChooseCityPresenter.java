/*
 * Ties BasePresenter to ChooseCityActivity, adding nothing beyond the inherited constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.ChooseCityActivity;

public class ChooseCityPresenter extends BasePresenter<ChooseCityActivity> {
    public ChooseCityPresenter(ChooseCityActivity activity) {
        super(activity);
    }
}
