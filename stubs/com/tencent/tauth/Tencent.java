package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the QQ open SDK's Tencent entry point, which is not served on Maven Central. Only
 * the members the app calls. QQ sign-in and sharing are not rebuilt here: this stand-in starts no
 * QQ request, so no activity result is ever one of its own, and the result handlers report that
 * (false) without calling the listener.
 */
public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Returns whether the result belonged to a QQ request; never, here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Returns whether the data carried a QQ result; never, here. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
