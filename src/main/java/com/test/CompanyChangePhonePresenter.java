/*
 * Binds a CompanyChangPhoneActivity to the base presenter, adding nothing beyond its constructor.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.CompanyChangPhoneActivity;

public class CompanyChangePhonePresenter extends BasePresenter<CompanyChangPhoneActivity> {

    public CompanyChangePhonePresenter(CompanyChangPhoneActivity activity) {
        super(activity);
    }
}
