/*
 * Rx action attached to a request for one URL. On each response it only writes the URL, code and
 * cscode to the log and leaves the bean unchanged.
 */
package com.caltador.yuecai.utils.retrofitUtils.retorfitCallBackUtils;

import android.util.Log;

import com.caltador.yuecai.bean.BaseCallBackBean;

import rx.functions.Action1;

/**
 * 请求响应到达时（交给页面之前）记录该地址的返回码
 */
public class MyAction1 implements Action1<BaseCallBackBean> {

    private String requestUrl;//请求地址

    public MyAction1(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public void call(BaseCallBackBean bean) {
        Log.i("Retrofit", "response: " + requestUrl + " code=" + bean.code + " cscode=" + bean.cscode);
    }
}
