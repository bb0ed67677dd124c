/*
 * Requests a download-only Glide load that may be served only from the disk cache, blocks on its
 * future, and returns the cached file or null.
 */
package com.test;

import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caltador.yuecai.MyApplication;

import java.io.File;

/**
 * 查找网络图片已下载到本地（Glide 磁盘缓存）的文件
 */
public class LocalFileResolver {

    /**
     * @return 缓存中的文件；没有缓存、或在主线程调用（不能阻塞界面）时返回 null，调用方改用网址加载
     */
    public static File findLocalFile(String url) {
        // The blocking get() below is why a call on the main thread returns before any Glide
        // request is made.
        if (TextUtils.isEmpty(url) || Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            File file = Glide.with(MyApplication.instance)
                    .downloadOnly()
                    .load(url)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true))
                    .submit()
                    .get();
            // A cached entry whose file no longer exists on disk is also treated as a miss.
            return file != null && file.exists() ? file : null;
        } catch (Exception e) {
            // 不在缓存里
            return null;
        }
    }
}
