/*
 * Presenter for the LoginFragmentOne fragment that only hands it to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.fragment.LoginFragmentOne;

public class LoginOnePresenter extends BasePresenter<LoginFragmentOne> {
    public LoginOnePresenter(LoginFragmentOne loginFragmentOne) {
        super(loginFragmentOne);
    }
}
