package com.test;

import com.caltador.yuecai.ui.activity.AddsEduExperActivity;

/**
 * Presenter for AddsEduExperActivity; adds nothing beyond BasePresenter.
 */
public class AddsEduExperPresenter extends BasePresenter<AddsEduExperActivity> {

    public AddsEduExperPresenter(AddsEduExperActivity addsEduExperActivity) {
        super(addsEduExperActivity);
    }
}
