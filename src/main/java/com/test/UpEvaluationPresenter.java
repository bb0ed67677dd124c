/*
 * Ties a presenter to UpEvaluationActivity; it adds nothing beyond BasePresenter's constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.UpEvaluationActivity;

/**
 *
 *   职位评价接口
 */

public class UpEvaluationPresenter extends BasePresenter<UpEvaluationActivity>{
    public UpEvaluationPresenter(UpEvaluationActivity activity) {
        super(activity);
    }
}
