/*
 * Presenter bound to ManageUsefulActivity; it only passes the activity to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.ManageUsefulActivity;

public class ManageUsefulPresenter extends  BasePresenter<ManageUsefulActivity> {
    public ManageUsefulPresenter(ManageUsefulActivity manageUsefulActivity) {
        super(manageUsefulActivity);
    }
}
