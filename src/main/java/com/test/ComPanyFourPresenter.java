/*
 * Ties BasePresenter to ComPanyFragmentFour, adding nothing beyond the inherited constructor.
 */
package com.test;

import com.caltador.yuecai.ui.fragment.ComPanyFragmentFour;

public class ComPanyFourPresenter extends BasePresenter<ComPanyFragmentFour> {
    public ComPanyFourPresenter(ComPanyFragmentFour fragment) {
        super(fragment);
    }
}
