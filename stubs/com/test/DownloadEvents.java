package com.test;

import java.io.File;

/**
 * Stand-in for the callback of the big-image loader library this code was written against
 * (BigImageViewer's ImageLoader.Callback; the release on Maven Central needs AndroidX and Glide
 * 4.12, so it does not fit this support-library build). Only the members the app implements.
 * ImageDownloader calls them on a worker thread.
 */
public final class DownloadEvents {

    private DownloadEvents() {
    }

    public interface DownloadListener {
        /** A download starts (the file was not cached). */
        void onStart();

        /** Percent of the download done. */
        void onProgress(int progress);

        /** The download ended, successfully or not. */
        void onFinish();

        /** The file is ready; always follows onCached or a successful download. */
        void onSuccess(File file);

        /** The file was already cached, so nothing was downloaded. */
        void onCached(File file);

        void onError(Exception e);
    }
}
