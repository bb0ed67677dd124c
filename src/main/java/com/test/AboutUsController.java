package com.test;

import com.caltador.yuecai.ui.activity.AboutUsActivity;

/**
 * Presenter for AboutUsActivity; adds nothing beyond BasePresenter (the page requests about/about).
 */
public class AboutUsController extends BasePresenter<AboutUsActivity> {

    public AboutUsController(AboutUsActivity aboutUsActivity) {
        super(aboutUsActivity);
    }
}
