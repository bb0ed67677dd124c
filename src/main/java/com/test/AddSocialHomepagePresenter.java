/*
 * Ties BasePresenter's request, upload and download helpers to AddSocial_HomepageActivity, so
 * their replies go to that page.
 */
package com.test;

import com.caltador.yuecai.ui.activity.AddSocial_HomepageActivity;

/**
 * Presenter for AddSocial_HomepageActivity; adds nothing beyond BasePresenter.
 */
public class AddSocialHomepagePresenter extends BasePresenter<AddSocial_HomepageActivity> {

    public AddSocialHomepagePresenter(AddSocial_HomepageActivity addSocial_HomepageActivity) {
        super(addSocial_HomepageActivity);
    }
}
