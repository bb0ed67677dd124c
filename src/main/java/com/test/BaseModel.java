package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.google.gson.Gson;

import org.json.JSONException;

import java.lang.ref.SoftReference;

/**
 * Base of every page model. NormalRequestSubscriber and OssImageUploader hand each reply of a
 * request to the model of the page that sent it; the model updates the page through activityRef.
 */
public class BaseModel<T> {
    /**
     * The page (activity or fragment) this model updates. Held softly, so the model does not keep
     * a finished page alive.
     */
    protected SoftReference<T> activityRef;
    /**
     * Turns reply data into JSON text and beans.
     */
    protected Gson jsonUtils;

    public BaseModel(T view) {
        activityRef = new SoftReference<>(view);
        jsonUtils = new Gson();
    }

    /**
     * A reply with code 0 for the request sent to url.
     */
    public void onSuccess(String url, BaseCallBackBean bean) throws JSONException {
    }

    /**
     * The request sent to url failed: e tells why, code is the server's code or 404/413.
     */
    public void onError(Throwable e, int code, String url) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * Called when the page is destroyed: drops the reference to it.
     */
    public void release() {
        activityRef.clear();
    }
}
