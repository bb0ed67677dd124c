/*
 * Binds BasePresenter to InterviewDetailActivity through the superclass constructor; it adds
 * nothing more.
 */
package com.test;

import com.caltador.yuecai.ui.activity.InterviewDetailActivity;

public class InterviewDetailPresenter extends BasePresenter<InterviewDetailActivity> {
    public InterviewDetailPresenter(InterviewDetailActivity activity) {
        super(activity);
    }
}
