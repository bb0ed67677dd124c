/*
 * Binds a CompanyMessageActivity to the base presenter, adding nothing beyond its constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.CompanyMessageActivity;

public class CompanyMessagePresenter extends BasePresenter<CompanyMessageActivity> {

    public CompanyMessagePresenter(CompanyMessageActivity activity) {
        super(activity);
    }
}
