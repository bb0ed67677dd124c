/*
 * Presenter bound to MyResumeDetailsActivity; it only passes the activity to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.MyResumeDetailsActivity;

public class MyResumeDetailsPresenter  extends  BasePresenter<MyResumeDetailsActivity>{
    public MyResumeDetailsPresenter(MyResumeDetailsActivity myResumeDetailsActivity) {
        super(myResumeDetailsActivity);
    }
}
