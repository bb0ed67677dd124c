package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's IUiListener, which is not served on Maven Central: the callback
 * that receives the outcome of a QQ request. Only the members the app implements.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
