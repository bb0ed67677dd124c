/*
 * Binds BasePresenter to IndustryActivity through the superclass constructor.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.IndustryActivity;

public class IndustryPresenter extends BasePresenter<IndustryActivity> {
    public IndustryPresenter(IndustryActivity activity) {
        super(activity);
    }
}
