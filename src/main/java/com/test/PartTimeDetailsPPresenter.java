package com.test;

import com.caltador.yuecai.ui.activity.PartTimeDetailsP;

/**
 * Presenter for PartTimeDetailsP; adds nothing beyond BasePresenter.
 */
public class PartTimeDetailsPPresenter extends BasePresenter<PartTimeDetailsP> {

    public PartTimeDetailsPPresenter(PartTimeDetailsP partTimeDetailsP) {
        super(partTimeDetailsP);
    }
}
