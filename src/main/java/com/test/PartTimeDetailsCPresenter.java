package com.test;

import com.caltador.yuecai.ui.activity.PartTimeDetailsC;

/**
 * Presenter for PartTimeDetailsC; adds nothing beyond BasePresenter.
 */
public class PartTimeDetailsCPresenter extends BasePresenter<PartTimeDetailsC> {

    public PartTimeDetailsCPresenter(PartTimeDetailsC partTimeDetailsC) {
        super(partTimeDetailsC);
    }
}
