/*
 * Presenter for the LoginFragmentTwo fragment that only hands it to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.fragment.LoginFragmentTwo;

public class LoginTwoPresenter extends BasePresenter<LoginFragmentTwo> {
    public LoginTwoPresenter(LoginFragmentTwo loginFragmentTwo) {
        super(loginFragmentTwo);
    }
}
