/*
 * Binds BasePresenter to InputSetMessageActivity by passing the activity to the superclass
 * constructor.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.InputSetMessageActivity;

public class InputSetMessagePresenter extends BasePresenter<InputSetMessageActivity> {
    public InputSetMessagePresenter(InputSetMessageActivity activity) {
        super(activity);
    }
}
