/*
 * Reads screen metrics through an application context captured in a static field when the class
 * loads, so MyApplication.instance must already be set when the class is first used.
 */
package com.test;

import android.content.Context;
import android.util.DisplayMetrics;

import com.caltador.yuecai.MyApplication;

/**
 * 获取屏幕尺寸的工具类
 */
public class ScreenUtil {

    private static Context appContext = MyApplication.instance.getApplicationContext();

    /**
     * 获得状态栏的高度
     */
    public static int getStatusBarHeight() {
        // Looks up the platform's "status_bar_height" dimension by name, and returns 0 if no such
        // resource exists.
        int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? appContext.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = appContext.getResources()
                .getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = appContext.getResources()
                .getDisplayMetrics();
        return dm.widthPixels;
    }


    /**
     * 将dp转换为px
     */
    public static int dpToPx(double dp) {
        float density = appContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5);
    }
}
