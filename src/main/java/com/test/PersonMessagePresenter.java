/*
 * Binds a presenter to PersonMessageActivity via the base constructor, adding no methods.
 */
package com.test;

import com.caltador.yuecai.ui.activity.PersonMessageActivity;

public class PersonMessagePresenter extends BasePresenter<PersonMessageActivity>{
    public PersonMessagePresenter(PersonMessageActivity view) {
        super(view);
    }
}
