/*
 * Ties BasePresenter to ComboActivity, adding nothing beyond the inherited constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.ComboActivity;

public class ComboPresenter extends BasePresenter<ComboActivity> {
    public ComboPresenter(ComboActivity comboActivity) {
        super(comboActivity);
    }
}
