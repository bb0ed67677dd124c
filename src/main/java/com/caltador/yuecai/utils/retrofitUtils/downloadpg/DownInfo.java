/*
 * Keeps one shared, mutable download record per URL in a process-wide table. A record is created
 * on the first getInstance for its URL and stays for the life of the process. Download code and
 * listeners read and write the public fields directly. getAll hands out a snapshot list in
 * insertion order, so callers can loop over it while new records are added.
 */
package com.caltador.yuecai.utils.retrofitUtils.downloadpg;

import com.caltador.yuecai.utils.retrofitUtils.retorfitCallBackUtils.DownLoadSubscriber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 下载记录：每个下载地址一条，记录保存路径、已下载和总字节数、状态
 */
public class DownInfo {
    /*文件类型*/
    public static final int JPG_FILE = 1;
    public static final int PNG_FILE = 2;
    public static final int DOC_FILE = 3;
    public static final int DOCX_FILE = 4;
    public static final int PDF_FILE = 5;

    /*下载状态*/
    public static final int STATE_NEW = 0;
    public static final int STATE_DOWN = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_FINISH = 3;
    public static final int STATE_ERROR = 4;

    private static final LinkedHashMap<String, DownInfo> downInfos = new LinkedHashMap<>();

    public final String url;
    public int type;
    public String savePath = "";
    public long countLength = -1;//总字节数，未知为-1
    public long readLength;//已写入保存路径的字节数
    /**
     * Volatile so that a state written on one thread is seen by the pause and resume loops that
     * read it on another.
     */
    public volatile int state = STATE_NEW;
    public DownloadProgressListener listener;
    public DownLoadSubscriber subscriber;

    private DownInfo(String url, int type) {
        this.url = url;
        this.type = type;
    }

    /**
     * 该地址的下载记录，没有时新建一条
     */
    public static synchronized DownInfo getInstance(String url, int type) {
        // The type is only used when the record is created; a later call with another type returns
        // the existing record unchanged.
        DownInfo downInfo = downInfos.get(url);
        if (downInfo == null) {
            downInfo = new DownInfo(url, type);
            downInfos.put(url, downInfo);
        }
        return downInfo;
    }

    /**
     * 全部下载记录
     */
    public static synchronized List<DownInfo> getAll() {
        return new ArrayList<>(downInfos.values());
    }

    public String getSavePath() {
        return savePath;
    }

    public long getCountLength() {
        return countLength;
    }
}
