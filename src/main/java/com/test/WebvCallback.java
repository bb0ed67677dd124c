/*
 * Attaches a BaseModel to the WebvActivity screen with all three network callbacks left empty, so
 * start, success and error events have no effect here.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.WebvActivity;

import org.json.JSONException;

public class WebvCallback extends BaseModel<WebvActivity> {
    public WebvCallback(WebvActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean result) throws JSONException {

    }

    @Override
    public void onError(Throwable error, int status, String tag) {

    }
}
