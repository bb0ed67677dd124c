package com.test;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Glide-based image downloader of the big-image loader library this code was
 * written against (BigImageViewer's GlideImageLoader; the release on Maven Central needs AndroidX
 * and Glide 4.12, so it does not fit this support-library build). Only the members the app calls.
 * download fetches the image into Glide's disk cache on a worker thread: a cached file is reported
 * with onCached then onSuccess; otherwise onStart, onProgress(100), onFinish and onSuccess follow,
 * or onFinish and onError on failure. requestId names the request; it is not used to cancel.
 */
public class ImageDownloader {

    private static ImageDownloader instance;

    private final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private ImageDownloader(Context context) {
        this.context = context;
    }

    public static synchronized ImageDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDownloader(context.getApplicationContext());
        }
        return instance;
    }

    public void download(int requestId, Uri uri, DownloadEvents.DownloadListener listener) {
        executor.execute(() -> {
            File cached = cachedFile(uri);
            if (cached != null) {
                listener.onCached(cached);
                listener.onSuccess(cached);
                return;
            }
            listener.onStart();
            File file;
            try {
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                listener.onFinish();
                listener.onError(e);
                return;
            }
            listener.onProgress(100);
            listener.onFinish();
            listener.onSuccess(file);
        });
    }

    private File cachedFile(Uri uri) {
        try {
            return Glide.with(context).downloadOnly().load(uri)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true)).submit().get();
        } catch (Exception notCached) {
            return null;
        }
    }
}
