package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush Android SDK's JPushInterface, which is not served on Maven Central.
 * Only the member the app calls. The push service is not rebuilt here, so init registers
 * nothing and no push message ever arrives.
 */
public class JPushInterface {

    public static void init(Context context) {
    }
}
