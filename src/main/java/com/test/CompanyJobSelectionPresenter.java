/*
 * Binds a CompanyJobSelectionActivity to the base presenter; the class adds no behaviour beyond
 * its constructor.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.CompanyJobSelectionActivity;

public class CompanyJobSelectionPresenter extends BasePresenter<CompanyJobSelectionActivity> {

    public CompanyJobSelectionPresenter(CompanyJobSelectionActivity activity) {
        super(activity);
    }
}
