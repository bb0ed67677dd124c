package com.test;

import com.caltador.yuecai.ui.activity.ShieldingDetailsActivity;

/**
 * Model for ShieldingDetailsActivity. The screen sends no request, so this adds nothing beyond
 * BaseModel.
 */
public class ShieldingDetailsPresenter2 extends BaseModel<ShieldingDetailsActivity> {

    public ShieldingDetailsPresenter2(ShieldingDetailsActivity activity) {
        super(activity);
    }
}
