/*
 * Answers two device questions. One is the total RAM in gigabytes. The other is whether the device
 * supports 64-bit ARM, which decides which so-library URL list in HttpRequestUrls becomes the
 * current one.
 */
package com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.caltador.yuecai.utils.retrofitUtils.HttpRequestUrls;

import java.util.Arrays;

/**
 * 设备内存与CPU架构（决定下载哪一套so库）
 */
public class SoUtils {

    /**
     * 手机的运行内存总量，单位GB
     */
    public static float getTotalMemorySize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Binary gigabytes: 4294967296 bytes gives 4.0.
        return memoryInfo.totalMem / (1024f * 1024f * 1024f);
    }

    /**
     * 按CPU架构选择so库的下载地址列表
     */
    public static void checkCpuType() {
        // SUPPORTED_ABIS exists from API 21; older devices report only CPU_ABI. Any device that
        // doesn't list arm64-v8a, x86 included, gets the armeabi-v7 list.
        boolean arm64 = Build.VERSION.SDK_INT >= 21
                ? Arrays.asList(Build.SUPPORTED_ABIS).contains("arm64-v8a")
                : "arm64-v8a".equals(Build.CPU_ABI);
        HttpRequestUrls.CurrentSoDownloadTotalUrls = arm64 ? HttpRequestUrls.arm64v8aDownLoadUrls : HttpRequestUrls.armeabiv7DownLoadUrls;
    }
}
