/*
 * Ties BasePresenter to BottomEmployeeFragment, adding nothing beyond the inherited constructor.
 */
package com.test;

import com.caltador.yuecai.ui.fragment.BottomEmployeeFragment;

public class BottomEmployeePresenter extends BasePresenter<BottomEmployeeFragment> {
    public BottomEmployeePresenter(BottomEmployeeFragment fragment) {
        super(fragment);
    }
}
