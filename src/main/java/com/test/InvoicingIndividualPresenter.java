/*
 * Binds BasePresenter to InvoicingIndividualActivity by handing the activity to the superclass
 * constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.InvoicingIndividualActivity;

public class InvoicingIndividualPresenter extends BasePresenter<InvoicingIndividualActivity> {
    public InvoicingIndividualPresenter(InvoicingIndividualActivity activity) {
        super(activity);
    }
}
