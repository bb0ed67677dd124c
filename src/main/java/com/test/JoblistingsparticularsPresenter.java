/*
 * Presenter bound to Joblistingsparticulars; it only passes that view to the BasePresenter
 * constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.Joblistingsparticulars;

public class JoblistingsparticularsPresenter extends BasePresenter<Joblistingsparticulars> {

    public JoblistingsparticularsPresenter(Joblistingsparticulars joblistingsparticulars) {
        super(joblistingsparticulars);
    }
}
