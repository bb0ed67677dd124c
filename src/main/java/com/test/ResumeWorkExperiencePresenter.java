/*
 * Presenter for Resumeworkexperience; it only passes that activity to the base presenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.Resumeworkexperience;

public class ResumeWorkExperiencePresenter extends BasePresenter<Resumeworkexperience> {
    public ResumeWorkExperiencePresenter(Resumeworkexperience rxActivity) {
        super(rxActivity);
    }
}
