/*
 * Watches the downloads content URI and, on each change, waits one second and then starts a worker
 * thread that polls DownloadManager every 800 ms for the download in downloadId. Each poll sends
 * the rounded percentage in a Bundle under "progress". A failed or paused status also sends the
 * status in msg.obj and stops the loop. The caller sets downloadId after enqueuing, and all
 * messages go to the Handler given to the constructor, which also receives the onChange calls.
 */
package com.test;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.caltador.yuecai.MyApplication;

import java.lang.ref.SoftReference;

/**
 * 监听文件下载进度的监听器
 * */
public class DownloadProgressObserver extends ContentObserver {
    /**
     * This is a soft reference, so once the Handler is cleared the polls still run but their
     * messages are dropped.
     */
    private SoftReference<Handler> handlerRef;
    public long downloadId=-1;
    /**
     * Loop flag shared by every polling thread; it is set true at each start and cleared by
     * completion, a missing row, a failure or a pause.
     */
    private boolean downloading=true;
    public DownloadProgressObserver(Handler handler) {
        super(handler);
        handlerRef =new SoftReference<>(handler);
    }
    @Override
    public void onChange(boolean selfChange) {
            // new Handler() binds to the looper of the thread calling onChange, which is the
            // thread of the constructor's Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The query and the sleep run on a separate thread so they don't block that
                    // looper.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if(downloadId==-1)
                                return;;
                            try {
                                downloading = true;
                                float result = 0;
                                while (downloading) {
                                    result = queryProgress(downloadId);
                                    if (handlerRef != null && handlerRef.get() != null) {
                                        Message msg = Message.obtain();
                                        Bundle bundle = new Bundle();
                                        // Rounds to the nearest percent: 0.456 gives 45.6 + 0.5 =
                                        // 46.1, which is sent as 46.
                                        bundle.putInt("progress", (int) (100 * result + 0.5));
                                        msg.setData(bundle);
                                        handlerRef.get().sendMessage(msg);
                                    }
                                    // The loop stops here only after the 100 message has already
                                    // been sent.
                                    if (result >= 1) {
                                        downloading = false;
                                    }
                                    Thread.sleep(800);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }, 1000);
    }
    /**
     * 查询下载进度
     */
    private float queryProgress(long id) {
        DownloadManager downloadManager=null;
        Cursor cursor=null;
        // The slots hold bytes downloaded so far, total bytes and status; -1 marks a size not yet
        // read.
        long[] eachQueryResult={-1,-1,0};
        DownloadManager.Query query=new DownloadManager.Query();
        float progress=0;
        query.setFilterById(id);
        try {
            downloadManager=((DownloadManager) MyApplication.instance.getSystemService(Context.DOWNLOAD_SERVICE));
            cursor=downloadManager.query(query);
            if (cursor!=null&&cursor.moveToFirst()){
                eachQueryResult[0] = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                eachQueryResult[1] = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                eachQueryResult[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                float download=1f*eachQueryResult[0];
                float total=1f*eachQueryResult[1];
                // Either size at -1 gives 0; for example 512 of 2048 bytes gives 0.25.
                progress=(eachQueryResult[0]==-1||eachQueryResult[1]==-1)?0:(download/total);
                // The status is handled before the progress is returned, so a failure or pause
                // ends the loop after this round's message.
                handleDownloadStatus((int) eachQueryResult[2], cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)));
                return progress;
            }else {
                // No row for the id stops polling and reports 0.
                downloading=false;
                return progress;
            }
        }finally {
            if (cursor!=null){
                cursor.close();
            }
        }
    }
    /**
     * 处理下载状态信息，失败或暂停时停止查询并通知Handler
     */
    private void handleDownloadStatus(int status, int reason) {
        // Only FAILED and PAUSED act: both stop polling and send the status to the Handler, while
        // the nested reason switches and the other statuses do nothing.
        switch (status) {
            case DownloadManager.STATUS_FAILED:
                downloading=false;
                if (handlerRef!=null&&handlerRef.get()!=null){
                    Message msg = Message.obtain();
                    msg.obj = DownloadManager.STATUS_FAILED;
                    handlerRef.get().sendMessage(msg);
                }
                switch (reason) {
                    case DownloadManager.ERROR_CANNOT_RESUME:
                        break;
                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                        break;
                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                        break;
                    case DownloadManager.ERROR_FILE_ERROR:
                        break;
                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                        break;
                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                        break;
                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                        break;
                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                        break;
                }
                break;
            case DownloadManager.STATUS_PAUSED:
                downloading=false;
                if (handlerRef!=null&&handlerRef.get()!=null){
                    Message msg = Message.obtain();
                    msg.obj = DownloadManager.STATUS_PAUSED;
                    handlerRef.get().sendMessage(msg);
                }
                switch (reason) {
                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                        break;
                    case DownloadManager.PAUSED_UNKNOWN:
                        break;
                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                        break;
                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        break;
                }
                break;
            case DownloadManager.STATUS_PENDING:
                break;
            case DownloadManager.STATUS_RUNNING:
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                break;
        }
    }
}
