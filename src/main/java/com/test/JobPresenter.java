package com.test;

import com.caltador.yuecai.ui.activity.PostJobesPartTimeActivity;

/**
 * Presenter for PostJobesPartTimeActivity; adds nothing beyond BasePresenter.
 */
public class JobPresenter extends BasePresenter<PostJobesPartTimeActivity> {

    public JobPresenter(PostJobesPartTimeActivity postJobesPartTimeActivity) {
        super(postJobesPartTimeActivity);
    }
}
