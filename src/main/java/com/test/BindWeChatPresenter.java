/*
 * Ties BasePresenter to BingDingWXActivity, adding nothing beyond the inherited constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.BingDingWXActivity;

public class BindWeChatPresenter extends BasePresenter<BingDingWXActivity> {
    public BindWeChatPresenter(BingDingWXActivity activity) {
        super(activity);
    }
}
