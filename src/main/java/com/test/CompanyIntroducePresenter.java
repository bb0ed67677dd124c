/*
 * Binds a CompanyIntroduceActivity to the base presenter, adding nothing beyond its constructor.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.CompanyIntroduceActivity;

public class CompanyIntroducePresenter extends BasePresenter<CompanyIntroduceActivity> {

    public CompanyIntroducePresenter(CompanyIntroduceActivity activity) {
        super(activity);
    }
}
