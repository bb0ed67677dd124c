/*
 * Binds BasePresenter to InputInappropriateReplyActivity, handing the activity to the superclass;
 * it adds no members.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.InputInappropriateReplyActivity;

public class InputInappropriateReplyPresenter extends BasePresenter<InputInappropriateReplyActivity> {
    public InputInappropriateReplyPresenter(InputInappropriateReplyActivity activity) {
        super(activity);
    }
}
