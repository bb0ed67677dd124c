/*
 * Binds a presenter to a SiginActivity through BasePresenter, adding no behavior of its own.
 */
package com.test;

import com.caltador.yuecai.ui.activity.SiginActivity;

/**
 * 登录界面Presenter
 */

public class SignInPresenter extends BasePresenter<SiginActivity>{

    public SignInPresenter(SiginActivity activity) {
        super(activity);
    }
}
