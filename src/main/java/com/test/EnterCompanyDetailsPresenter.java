/*
 * Gives EnterCompanyDetailsActivity to the shared presenter base without adding behavior.
 */
package com.test;

import com.caltador.yuecai.ui.activity.EnterCompanyDetailsActivity;

public class EnterCompanyDetailsPresenter extends BasePresenter<EnterCompanyDetailsActivity> {
    public EnterCompanyDetailsPresenter(EnterCompanyDetailsActivity activity) {
        super(activity);
    }
}
