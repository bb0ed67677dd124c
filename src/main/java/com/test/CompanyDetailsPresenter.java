/*
 * Binds a CompanyDetailsActivity to the base presenter, adding nothing beyond its constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.CompanyDetailsActivity;

public class CompanyDetailsPresenter extends BasePresenter<CompanyDetailsActivity> {

    public CompanyDetailsPresenter(CompanyDetailsActivity activity) {
        super(activity);
    }
}
