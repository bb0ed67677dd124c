/*
 * Binds a presenter to LookActivity through BaseModel. Every callback is empty, so any response or
 * error routed here has no effect.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.LookActivity;

import org.json.JSONException;

public class LookPresenter2 extends BaseModel<LookActivity> {
    public LookPresenter2(LookActivity view) {
        super(view);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(String url, BaseCallBackBean baseCallBackBean) throws JSONException {

    }

    @Override
    public void onError(Throwable ex, int status, String url) {

    }
}
