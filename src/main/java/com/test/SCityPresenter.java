/*
 * Presenter for SCityActivity, passing it to the base presenter and nothing more.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.SCityActivity;

public class SCityPresenter extends BasePresenter<SCityActivity> {
    public SCityPresenter(SCityActivity rxActivity) {
        super(rxActivity);
    }
}
