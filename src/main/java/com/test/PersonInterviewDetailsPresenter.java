/*
 * Binds a presenter to PersonInterviewDetailsActivity through the base constructor and declares no
 * further methods.
 */
package com.test;

import com.caltador.yuecai.ui.activity.PersonInterviewDetailsActivity;

public class PersonInterviewDetailsPresenter extends BasePresenter<PersonInterviewDetailsActivity>{
    public PersonInterviewDetailsPresenter(PersonInterviewDetailsActivity view) {
        super(view);
    }
}
