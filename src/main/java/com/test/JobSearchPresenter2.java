/*
 * Presenter for JobSearchActivity that only hands the activity to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.JobSearchActivity;

public class JobSearchPresenter2 extends BasePresenter<JobSearchActivity> {
    public JobSearchPresenter2(JobSearchActivity jobSearchActivity) {
        super(jobSearchActivity);
    }
}
