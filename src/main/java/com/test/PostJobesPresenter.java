/*
 * Presenter for PostJobesActivity, adding nothing to the base constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.PostJobesActivity;

public class PostJobesPresenter extends BasePresenter<PostJobesActivity> {
    public PostJobesPresenter(PostJobesActivity rxActivity) {
        super(rxActivity);
    }
}
