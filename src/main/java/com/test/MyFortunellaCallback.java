/*
 * Ties MyFortunellaVenosaActivity to the BaseModel callbacks without handling anything: the
 * success, finish and error methods are all empty, so every response is ignored.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.MyFortunellaVenosaActivity;

import org.json.JSONException;

public class MyFortunellaCallback extends BaseModel<MyFortunellaVenosaActivity> {

    public MyFortunellaCallback(MyFortunellaVenosaActivity reference) {
        super(reference);
    }

    @Override
    public void onSuccess(String apiCode, BaseCallBackBean bean) throws JSONException {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e, int errCode, String apiCode) {

    }
}
