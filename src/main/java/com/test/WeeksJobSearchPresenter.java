/*
 * Ties a presenter to WeeksJobSearchActivity, adding only the constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.WeeksJobSearchActivity;

public class WeeksJobSearchPresenter extends BasePresenter<WeeksJobSearchActivity>{

    public WeeksJobSearchPresenter(WeeksJobSearchActivity activity) {
        super(activity);
    }
}
