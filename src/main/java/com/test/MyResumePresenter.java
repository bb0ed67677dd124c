/*
 * Presenter for MyresumeActivity that only hands the activity to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.MyresumeActivity;

public class MyResumePresenter extends  BasePresenter<MyresumeActivity>{

    public MyResumePresenter(MyresumeActivity myresumeActivity) {
        super(myresumeActivity);
    }
}
