/*
 * Binds a CompanyInformationActivity to the base presenter, adding nothing beyond its constructor.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.CompanyInformationActivity;

public class CompanyInformationPresenter extends BasePresenter<CompanyInformationActivity> {

    public CompanyInformationPresenter(CompanyInformationActivity activity) {
        super(activity);
    }
}
