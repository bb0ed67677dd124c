/*
 * Ties a presenter to VerificationActivity, adding only the constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.VerificationActivity;

public class VerificationPresenter extends BasePresenter<VerificationActivity> {
    public VerificationPresenter(VerificationActivity activity) {
        super(activity);
    }
}
