/*
 * Presenter for NewUsefulActivity that only hands the activity to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.NewUsefulActivity;

public class NewUsefulPresenter  extends BasePresenter<NewUsefulActivity>{
    public NewUsefulPresenter(NewUsefulActivity newUsefulActivity) {
        super(newUsefulActivity);
    }
}
