/*
 * Presenter for MyWithdrawActivity that only hands the activity to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.MyWithdrawActivity;

public class MyWithdrawPresenter extends  BasePresenter<MyWithdrawActivity>{
    public MyWithdrawPresenter(MyWithdrawActivity myWithdrawActivity) {
        super(myWithdrawActivity);
    }
}
