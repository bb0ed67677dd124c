/*
 * Binds a presenter to PersonBottomMineFragment via the base constructor, adding no methods.
 */
package com.test;

import com.caltador.yuecai.ui.fragment.PersonBottomMineFragment;

public class PersonBottomMinePresenter extends BasePresenter<PersonBottomMineFragment> {
    public PersonBottomMinePresenter(PersonBottomMineFragment view) {
        super(view);
    }
}
