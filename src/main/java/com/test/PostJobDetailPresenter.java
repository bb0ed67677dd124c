/*
 * Presenter for PostJobDetailActivity; it holds only the base presenter's activity reference.
 */
package com.test;

import com.caltador.yuecai.ui.activity.PostJobDetailActivity;

public class PostJobDetailPresenter extends BasePresenter<PostJobDetailActivity> {
    public PostJobDetailPresenter(PostJobDetailActivity rxActivity) {
        super(rxActivity);
    }
}
