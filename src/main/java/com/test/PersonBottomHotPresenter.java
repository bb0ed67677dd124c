/*
 * Binds a presenter to PersonBottomHotFragment via the base constructor, adding no methods.
 */
package com.test;

import com.caltador.yuecai.ui.fragment.PersonBottomHotFragment;

public class PersonBottomHotPresenter extends BasePresenter<PersonBottomHotFragment> {
    public PersonBottomHotPresenter(PersonBottomHotFragment view) {
        super(view);
    }
}
