package com.test;

import java.io.File;

/**
 * Stand-in for the listener of the image compression library this code was written against (a
 * Luban-style builder), which is not served on Maven Central. ImageCompressor calls it on the
 * main thread.
 */
public interface CompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
