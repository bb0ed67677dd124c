/*
 * Presenter for PrivacySettingsActivity; all of its behaviour comes from the base presenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.PrivacySettingsActivity;

public class PrivacySettingsPresenter extends BasePresenter<PrivacySettingsActivity> {
    public PrivacySettingsPresenter(PrivacySettingsActivity rxActivity) {
        super(rxActivity);
    }
}
