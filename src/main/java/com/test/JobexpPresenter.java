/*
 * Presenter for JobexpActivity that only hands the activity to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.JobexpActivity;

public class JobexpPresenter extends  BasePresenter<JobexpActivity>{
    public JobexpPresenter(JobexpActivity jobexpActivity) {
        super(jobexpActivity);
    }
}
