/*
 * Callback for the set-message input screen whose start, success and error handlers all have empty
 * bodies, so no response to any request changes the screen.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.inputactivity.InputSetMessageActivity;

import org.json.JSONException;

public class InputSetMessageCallback extends BaseModel<InputSetMessageActivity> {
    public InputSetMessageCallback(InputSetMessageActivity tActivity) {
        super(tActivity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiName, BaseCallBackBean t) throws JSONException {

    }

    @Override
    public void onError(Throwable e, int errorNo, String apiName) {

    }
}
