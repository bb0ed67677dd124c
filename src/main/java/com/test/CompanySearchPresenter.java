/*
 * Ties CompanySearchActivity to the shared presenter base and adds no behavior of its own.
 */
package com.test;

import com.caltador.yuecai.ui.activity.CompanySearchActivity;

public class CompanySearchPresenter extends BasePresenter<CompanySearchActivity> {

    public CompanySearchPresenter(CompanySearchActivity activity) {
        super(activity);
    }
}
