/*
 * Ties BasePresenter to InputGreetingActivity by passing the activity to the superclass
 * constructor.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.InputGreetingActivity;

public class InputGreetingPresenter extends BasePresenter<InputGreetingActivity> {
    public InputGreetingPresenter(InputGreetingActivity activity) {
        super(activity);
    }
}
