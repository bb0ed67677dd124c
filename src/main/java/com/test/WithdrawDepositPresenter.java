/*
 * Ties a presenter to WithdrawDepositActivity, with no behaviour beyond BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.WithdrawDepositActivity;

/**
 * 提现接口
 */

public class WithdrawDepositPresenter extends BasePresenter<WithdrawDepositActivity>{
    public WithdrawDepositPresenter(WithdrawDepositActivity activity) {
        super(activity);
    }
}
