/*
 * Returns status-bar type 3 on Android 6.0 (API 23) and up, where dark icons can be set, and 4
 * below that.
 */
package com.test;

import android.os.Build;

/**
 * 设备类型：能否把状态栏图标改成深色
 */
public class DeviceInfo {

    /**
     * 3: Android 6.0 及以上，可以用 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR；
     * 4: 更低的版本，状态栏图标颜色改不了，调用方跳过沉浸式设置
     */
    public static int getDeviceType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return 3;
        }
        return 4;
    }
}
