/*
 * Presenter bound to PInterviewDetailActivity; it only passes the activity to the BasePresenter
 * constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.PInterviewDetailActivity;

public class PInterviewDetailPresenter extends BasePresenter<PInterviewDetailActivity> {
    public PInterviewDetailPresenter(PInterviewDetailActivity pInterviewDetailActivity) {
        super(pInterviewDetailActivity);
    }
}
