/*
 * Ties a presenter to WebvActivity through BasePresenter only.
 */
package com.test;

import com.caltador.yuecai.ui.activity.WebvActivity;

public class WebvPresenter extends BasePresenter<WebvActivity> {
    public WebvPresenter(WebvActivity activity) {
        super(activity);
    }
}
