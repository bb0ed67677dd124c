/*
 * Presenter for OtherWaysActivity whose success, error and release callbacks are all empty, so
 * responses routed here produce no effect.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.OtherWaysActivity;

import org.json.JSONException;

public class OtherWaysPresenter2 extends BaseModel<OtherWaysActivity> {
    public OtherWaysPresenter2(OtherWaysActivity activity) {
        super(activity);
    }

    @Override
    public void release() {

    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) throws JSONException {

    }

    @Override
    public void onError(Throwable e, int type, String apiPath) {

    }

}
