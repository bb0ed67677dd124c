/*
 * Ties a presenter to WorkTimeActivity through BasePresenter only.
 */
package com.test;

import com.caltador.yuecai.ui.activity.WorkTimeActivity;

public class WorkTimePresenter2 extends BasePresenter<WorkTimeActivity>{

    public WorkTimePresenter2(WorkTimeActivity activity) {
        super(activity);
    }
}
