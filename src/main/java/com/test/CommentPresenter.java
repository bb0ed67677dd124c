package com.test;

import com.caltador.yuecai.ui.activity.CommentActivity;

/**
 * Only binds the activity to the base presenter and holds no logic of its own.
 */
public class CommentPresenter extends BasePresenter<CommentActivity> {

    public CommentPresenter(CommentActivity activity) {
        super(activity);
    }
}
