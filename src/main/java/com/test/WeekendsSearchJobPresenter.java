/*
 * Ties a presenter to weekendsSearchJobActivity, with nothing beyond the BasePresenter
 * constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.weekendsSearchJobActivity;

public class WeekendsSearchJobPresenter extends BasePresenter<weekendsSearchJobActivity>{


    public WeekendsSearchJobPresenter(weekendsSearchJobActivity activity) {
        super(activity);
    }

}
