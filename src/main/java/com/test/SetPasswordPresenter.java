/*
 * Presenter for SetPasswordActivity, with only the base constructor.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.SetPasswordActivity;

public class SetPasswordPresenter extends BasePresenter<SetPasswordActivity> {
    public SetPasswordPresenter(SetPasswordActivity rxActivity) {
        super(rxActivity);
    }
}
