/*
 * Returns the app-market channel fixed in BuildConfig when the app is built; the context argument
 * is never read.
 */
package com.test;

import android.content.Context;

import com.caltador.yuecai.BuildConfig;

/**
 * 应用市场渠道
 */
public class ChannelUtils {

    /**
     * 渠道名，打包时写进 BuildConfig.APP_CHANNEL
     */
    public static String getChannel(Context context) {
        return BuildConfig.APP_CHANNEL;
    }
}
