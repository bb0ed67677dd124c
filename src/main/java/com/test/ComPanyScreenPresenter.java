/*
 * Ties BasePresenter to ComPanyScreen, adding nothing beyond the inherited constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.ComPanyScreen;

public class ComPanyScreenPresenter extends BasePresenter<ComPanyScreen> {
    public ComPanyScreenPresenter(ComPanyScreen comPanyScreen) {
        super(comPanyScreen);
    }
}
