/*
 * Presenter for MyWallActivity that only hands it to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.MyWallActivity;

public class MyWallPresenter extends  BasePresenter<MyWallActivity>{
    public MyWallPresenter(MyWallActivity myWallActivity) {
        super(myWallActivity);
    }
}
