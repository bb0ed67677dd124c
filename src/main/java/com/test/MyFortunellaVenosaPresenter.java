/*
 * Presenter bound to MyFortunellaVenosaActivity; it only passes the activity to the BasePresenter
 * constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.MyFortunellaVenosaActivity;

public class MyFortunellaVenosaPresenter extends  BasePresenter<MyFortunellaVenosaActivity>{
    public MyFortunellaVenosaPresenter(MyFortunellaVenosaActivity myFortunellaVenosaActivity) {
        super(myFortunellaVenosaActivity);
    }
}
