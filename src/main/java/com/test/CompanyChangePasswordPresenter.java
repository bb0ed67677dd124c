/*
 * Binds a CompanyChangePasswordActivity to the base presenter; the class adds no behaviour beyond
 * its constructor.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.CompanyChangePasswordActivity;

public class CompanyChangePasswordPresenter extends BasePresenter<CompanyChangePasswordActivity> {

    public CompanyChangePasswordPresenter(CompanyChangePasswordActivity activity) {
        super(activity);
    }
}
