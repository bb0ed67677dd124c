/*
 * Presenter for MainActivity that only hands it to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.MainActivity;

public class MainPresenter extends BasePresenter<MainActivity>{

    public MainPresenter(MainActivity mainActivity) {
        super(mainActivity);
    }


}
