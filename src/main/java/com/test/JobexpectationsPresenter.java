/*
 * Presenter bound to JobexpectationsActivity; it only passes the activity to the BasePresenter
 * constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.JobexpectationsActivity;

public class JobexpectationsPresenter extends  BasePresenter<JobexpectationsActivity>{
    public JobexpectationsPresenter(JobexpectationsActivity jobexpectationsActivity) {
        super(jobexpectationsActivity);
    }
}
