/*
 * Ties a presenter to HotJobSearchActivity through BasePresenter and adds no behavior of its own.
 */
package com.test;

import com.caltador.yuecai.ui.activity.HotJobSearchActivity;

public class HotJobSearchPullPadding extends BasePresenter<HotJobSearchActivity> {

    public HotJobSearchPullPadding(HotJobSearchActivity activity) {
        super(activity);
    }

}
