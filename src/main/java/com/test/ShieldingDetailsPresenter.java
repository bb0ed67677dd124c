/*
 * Declares the presenter for ShieldingDetailsActivity; it passes null to BasePresenter instead of
 * an activity.
 */
package com.test;

import com.caltador.yuecai.ui.activity.ShieldingDetailsActivity;

/**
 * 屏蔽详情
 */
public class ShieldingDetailsPresenter extends BasePresenter<ShieldingDetailsActivity>{
    protected ShieldingDetailsPresenter() {
        super(null);
    }
}
