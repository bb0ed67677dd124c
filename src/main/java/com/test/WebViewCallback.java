/*
 * Lets the web view screen show and hide its loading dialog through showLoading and hideLoading.
 * The three network callbacks do nothing.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.WebViewActivity;

public class WebViewCallback extends BaseModel<WebViewActivity> {
    public WebViewCallback(WebViewActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean result) {

    }

    @Override
    public void onError(Throwable error, int status, String tag) {

    }

    /**
     * Both methods reach the dialog through activityRef, so they act on the activity this object
     * was built with.
     */
    public void showLoading() {
        activityRef.get().loadingDialog.show();
    }

    public void hideLoading() {
        activityRef.get().loadingDialog.dismiss();
    }

}
