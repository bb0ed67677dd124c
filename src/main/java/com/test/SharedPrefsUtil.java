/*
 * Reads and writes single keys in a named SharedPreferences file, opened again on every call.
 * Writes use apply, so the file is written in the background while later reads in the same process
 * already see the new value.
 */
package com.test;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：按文件名和键存取字符串
 */
public class SharedPrefsUtil {

    /**
     * 读取字符串，没有保存过时返回 ""
     */
    public static String getString(Context context, String fileName, String key) {
        return prefs(context, fileName).getString(key, "");
    }

    /**
     * 保存字符串，value 为 null 时删除该键
     */
    public static void putString(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    /**
     * 读取布尔值，没有保存过时返回 false
     */
    public static boolean getBoolean(Context context, String fileName, String key) {
        return prefs(context, fileName).getBoolean(key, false);
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        // MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
