package com.caltador.yuecai.utils.retrofitUtils.downloadpg;

/**
 * 下载进度监听，在主线程回调
 */
public interface DownloadProgressListener {
    /**
     * @param read     已下载的字节数
     * @param count    文件总字节数，未知时为-1
     * @param done     是否已下载完成
     * @param downInfo 该下载的记录
     */
    void onProgress(long read, long count, boolean done, DownInfo downInfo);
}
