/*
 * Presenter for PersonnFiltrateActivity that only passes the activity to the base presenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.PersonnFiltrateActivity;

public class PersonnelFiltratePresenter extends BasePresenter<PersonnFiltrateActivity> {
    public PersonnelFiltratePresenter(PersonnFiltrateActivity rxActivity) {
        super(rxActivity);
    }
}
