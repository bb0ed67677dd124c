/*
 * Ties a presenter to UpVoucherActivity, with no behaviour beyond BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.inputactivity.UpVoucherActivity;

public class UpVoucherPresenter extends BasePresenter<UpVoucherActivity> {

    public UpVoucherPresenter(UpVoucherActivity activity) {
        super(activity);
    }

}
