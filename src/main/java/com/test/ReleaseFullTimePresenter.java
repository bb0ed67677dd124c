package com.test;

import com.caltador.yuecai.ui.fragment.ReleaseFullTimeJob;

/**
 * Presenter for ReleaseFullTimeJob; adds nothing beyond BasePresenter.
 */
public class ReleaseFullTimePresenter extends BasePresenter<ReleaseFullTimeJob> {

    public ReleaseFullTimePresenter(ReleaseFullTimeJob fragment) {
        super(fragment);
    }
}
