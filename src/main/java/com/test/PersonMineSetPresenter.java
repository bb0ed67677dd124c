/*
 * Binds a presenter to PersonMineSetActivity via the base constructor, adding no methods.
 */
package com.test;

import com.caltador.yuecai.ui.activity.PersonMineSetActivity;

public class PersonMineSetPresenter extends BasePresenter<PersonMineSetActivity>{
    public PersonMineSetPresenter(PersonMineSetActivity view) {
        super(view);
    }
}
