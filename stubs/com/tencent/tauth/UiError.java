package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's UiError, which is not served on Maven Central: the failure
 * handed to IUiListener.onError. Only the member the app reads.
 */
public class UiError {

    public String errorMessage;
}
