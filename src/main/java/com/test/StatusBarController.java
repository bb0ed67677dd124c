/*
 * Switches dark status-bar icons on or off by setting or clearing one flag in the decor view's
 * system UI visibility. The current flags are read first, so the other flags are kept.
 */
package com.test;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 状态栏控制：透明状态栏上的图标颜色
 */
public class StatusBarController {

    /**
     * @param dark true 时状态栏图标和文字为深色（浅色标题栏上可读），false 时恢复浅色
     */
    public static void setImmersive(AppCompatActivity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older versions return
        // without changing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
