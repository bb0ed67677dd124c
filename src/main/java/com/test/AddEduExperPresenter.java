package com.test;

import com.caltador.yuecai.ui.activity.AddEduExperActivity;

/**
 * Presenter for AddEduExperActivity; adds nothing beyond BasePresenter.
 */
public class AddEduExperPresenter extends BasePresenter<AddEduExperActivity> {

    public AddEduExperPresenter(AddEduExperActivity addEduExperActivity) {
        super(addEduExperActivity);
    }
}
