/*
 * Only hands CompanySettingActivity to the presenter base; it defines no fields or logic.
 */
package com.test;

import com.caltador.yuecai.ui.activity.CompanySettingActivity;

public class CompanySettingPresenter extends BasePresenter<CompanySettingActivity> {

    public CompanySettingPresenter(CompanySettingActivity activity) {
        super(activity);
    }
}
