/*
 * Binds EliteActivity to the presenter base and nothing more.
 */
package com.test;

import com.caltador.yuecai.ui.activity.EliteActivity;

public class ElitePresenter extends BasePresenter<EliteActivity> {

    public ElitePresenter(EliteActivity activity) {
        super(activity);
    }
}
