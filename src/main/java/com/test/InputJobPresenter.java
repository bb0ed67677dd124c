/*
 * Ties BasePresenter to InputJobActivity through the superclass constructor.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.InputJobActivity;

public class InputJobPresenter extends BasePresenter<InputJobActivity> {
    public InputJobPresenter(InputJobActivity activity) {
        super(activity);
    }
}
