/*
 * Receives upload byte counts; done is true once currentSize equals totalSize.
 */
package com.test;

/**
 * 定义上传进度回调接口
 */
public interface ProgressListener {
    void onProgress(long currentSize, long totalSize, boolean done);
}
