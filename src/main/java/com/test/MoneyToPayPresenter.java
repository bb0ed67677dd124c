/*
 * Presenter for MoneyToPayActivity that only hands it to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.MoneyToPayActivity;

public class MoneyToPayPresenter extends  BasePresenter<MoneyToPayActivity>{

    public MoneyToPayPresenter(MoneyToPayActivity moneyToPayActivity) {
        super(moneyToPayActivity);
    }
}
