/*
 * Binds a presenter to PersonJobStatus via the base constructor, adding no methods.
 */
package com.test;

import com.caltador.yuecai.ui.activity.PersonJobStatus;

public class PersonJobStatusPresenter extends BasePresenter<PersonJobStatus> {
    public PersonJobStatusPresenter(PersonJobStatus view) {
        super(view);
    }
}
