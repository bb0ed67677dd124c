/*
 * Ties BasePresenter to IdentityActivity, passing the activity to the superclass constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.IdentityActivity;

public class IdentityPresenter extends BasePresenter<IdentityActivity> {
    public IdentityPresenter(IdentityActivity activity) {
        super(activity);
    }


}
