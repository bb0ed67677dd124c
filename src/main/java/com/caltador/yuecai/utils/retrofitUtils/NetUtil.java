/*
 * Asks the system ConnectivityManager, through the application context, for the active network; it
 * returns false if the service or an active network is missing.
 */
package com.caltador.yuecai.utils.retrofitUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caltador.yuecai.MyApplication;

/**
 * 网络状态工具
 */
public class NetUtil {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
