/*
 * Ties a presenter to WaitInterviewDetailActivity, adding nothing beyond BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.WaitInterviewDetailActivity;

/**
 *   待面试详情
 */

public class WaitInterviewDetailPresenter extends BasePresenter<WaitInterviewDetailActivity>{

    public WaitInterviewDetailPresenter(WaitInterviewDetailActivity activity) {
        super(activity);
    }
}
