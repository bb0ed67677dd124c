/*
 * Binds a presenter to PersonSettingActivity via the base constructor, adding no methods.
 */
package com.test;

import com.caltador.yuecai.ui.activity.PersonSettingActivity;

public class PersonSettingPresenter extends BasePresenter<PersonSettingActivity>{
    public PersonSettingPresenter(PersonSettingActivity view) {
        super(view);
    }
}
