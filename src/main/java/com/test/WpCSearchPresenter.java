/*
 * Ties a presenter to WpCSearchActivity, adding nothing beyond the constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.WpCSearchActivity;

public class WpCSearchPresenter extends BasePresenter<WpCSearchActivity>{

    public WpCSearchPresenter(WpCSearchActivity activity) {
        super(activity);
    }
}
