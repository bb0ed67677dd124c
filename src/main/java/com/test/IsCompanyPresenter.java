/*
 * Ties BasePresenter to IsCompanyActivity through the superclass constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.IsCompanyActivity;

public class IsCompanyPresenter extends BasePresenter<IsCompanyActivity> {
    public IsCompanyPresenter(IsCompanyActivity activity) {
        super(activity);
    }
}
