/*
 * Ties BasePresenter's request, upload and download helpers to AddJobexpectationsActivity, so
 * their replies go to that page.
 */
package com.test;

import com.caltador.yuecai.ui.activity.AddJobexpectationsActivity;

/**
 * Presenter for AddJobexpectationsActivity; adds nothing beyond BasePresenter.
 */
public class AddJobExpectationPresenter extends BasePresenter<AddJobexpectationsActivity> {

    public AddJobExpectationPresenter(AddJobexpectationsActivity addJobexpectationsActivity) {
        super(addJobexpectationsActivity);
    }
}
