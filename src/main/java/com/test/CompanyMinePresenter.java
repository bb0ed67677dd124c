/*
 * Binds a CompanyMineActivity to the base presenter, adding nothing beyond its constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.CompanyMineActivity;

public class CompanyMinePresenter extends BasePresenter<CompanyMineActivity> {
    public CompanyMinePresenter(CompanyMineActivity activity) {
        super(activity);
    }
}
