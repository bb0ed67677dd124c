/*
 * Ties BasePresenter to BottomEmployerFragment, adding nothing beyond the inherited constructor.
 */
package com.test;

import com.caltador.yuecai.ui.fragment.BottomEmployerFragment;

public class BottomEmployerPresenter extends BasePresenter<BottomEmployerFragment> {
    public BottomEmployerPresenter(BottomEmployerFragment fragment) {
        super(fragment);
    }
}
