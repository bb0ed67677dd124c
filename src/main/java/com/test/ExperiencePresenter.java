/*
 * Passes the activity straight to BasePresenter, so the shared presenter code works with
 * AddPorjectexperinceActivity as its page type.
 */
package com.test;

import com.caltador.yuecai.ui.activity.AddPorjectexperinceActivity;

/**
 * Presenter for AddPorjectexperinceActivity; adds nothing beyond BasePresenter.
 */
public class ExperiencePresenter extends BasePresenter<AddPorjectexperinceActivity> {

    public ExperiencePresenter(AddPorjectexperinceActivity addPorjectexperinceActivity) {
        super(addPorjectexperinceActivity);
    }
}
