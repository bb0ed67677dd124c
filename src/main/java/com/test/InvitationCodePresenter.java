/*
 * Ties BasePresenter to InvitationCodeActivity by passing the activity to the superclass
 * constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.InvitationCodeActivity;

public class InvitationCodePresenter extends BasePresenter<InvitationCodeActivity> {
    public InvitationCodePresenter(InvitationCodeActivity activity) {
        super(activity);
    }
}
