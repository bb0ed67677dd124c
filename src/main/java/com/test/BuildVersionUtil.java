/*
 * Reports whether the running device is at API level 19 (KitKat) or higher.
 */
package com.test;

import android.os.Build;

public class BuildVersionUtil {
    /**
     * 是否KITKAT以上
     */
    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
