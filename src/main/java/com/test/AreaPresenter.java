/*
 * Ties BasePresenter to AreaActivity, adding nothing beyond the inherited constructor.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.AreaActivity;

public class AreaPresenter extends BasePresenter<AreaActivity> {
    public AreaPresenter(AreaActivity areaActivity) {
        super(areaActivity);
    }
}
