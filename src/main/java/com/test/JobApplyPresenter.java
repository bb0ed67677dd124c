/*
 * Binds BasePresenter to JobApplyActivity through the superclass constructor, and adds nothing.
 */
package com.test;

import com.caltador.yuecai.ui.activity.JobApplyActivity;

public class JobApplyPresenter extends BasePresenter<JobApplyActivity> {
    public JobApplyPresenter(JobApplyActivity activity) {
        super(activity);
    }
}
