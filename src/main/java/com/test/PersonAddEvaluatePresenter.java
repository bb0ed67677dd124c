/*
 * Binds a presenter to PersonAddEvaluateActivity via the base constructor, adding no methods.
 */
package com.test;

import com.caltador.yuecai.ui.activity.PersonAddEvaluateActivity;

public class PersonAddEvaluatePresenter extends BasePresenter<PersonAddEvaluateActivity>{
    public PersonAddEvaluatePresenter(PersonAddEvaluateActivity view) {
        super(view);
    }
}
