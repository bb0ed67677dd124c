/*
 * Downloads an APK through the system DownloadManager and hands the finished file to the package
 * installer. The constructor first checks storage permissions, then registers a
 * DownloadProgressObserver on the downloads content URI and enqueues the request. The observer
 * polls in the background and posts progress and status messages to a main-looper Handler built
 * here. When progress reaches 100, that Handler resolves the file Uri into the static apkUri and
 * either opens the unknown-sources settings or calls installApk. The Handler and the observer
 * share state through downloadId and observer.downloadId.
 */
package com.test;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.activity.BottomActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * 用于下载和更新版本的Helper类
 * */
public class ApkDownloader {
    private DownloadManager downloadManager;
    private PackageManager packageManager;
    private SoftReference<BottomActivity> activityRef;
    /**
     * Id of the download whose completion the Handler has already processed, and -1 before any
     * finishes; repeated 100 percent messages for the same id are ignored.
     */
    public long downloadId=-1;
    /**
     * Static, so every instance shares it and it can be read without one; it is set only when a
     * download reaches 100 percent.
     */
    public static Uri apkUri;
    private DownloadProgressObserver observer;
    private SoftReference<Handler> progressHandler;
    public ApkDownloader(String url,String appName, BottomActivity activity){
        packageManager=MyApplication.instance.getPackageManager();
        // Bound to the main looper, so messages sent from the observer's polling thread are
        // handled on the UI thread.
        progressHandler=new SoftReference<Handler>(new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if (msg!=null&&msg.getData()!=null){
                    Bundle bundle = msg.getData();
                    int progress = bundle.getInt("progress");
                    if (progress>=100){
                        // Every content change starts a new polling thread, so several threads can
                        // report 100 for one download; this check runs the finish steps once per
                        // id.
                        if (downloadId==observer.downloadId)
                            return;
                        downloadId=observer.downloadId;
                        // Unregistering before installing stops further content changes from
                        // starting new polling threads.
                        MyApplication.instance.getContentResolver().unregisterContentObserver(observer);
                        apkUri=downloadManager.getUriForDownloadedFile(downloadId);
                        // From API 26 an app needs the per-app unknown-sources permission to
                        // install, so without it the user is sent to that settings screen with
                        // request code 512 and this path returns without installing.
                        if (Build.VERSION.SDK_INT >= 26 && !packageManager.canRequestPackageInstalls()){
                            Uri packageURI = Uri.parse("package:" + MyApplication.instance.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageURI );
                            if (activityRef !=null) {
                                activityRef.get().startActivityForResult(intent, 512);
                            }
                            return;
                        }else{
                            if (apkUri!=null)
                                installApk(apkUri);
                        }
                    }
                }
                // Status messages carry the status in msg.obj and no progress key, so getInt gives
                // 0 and the block above is skipped; progress messages have a null obj and return
                // here.
                try {
                    if (msg.obj==null)
                        return;
                    int status=(int)msg.obj;
                    switch (status){
                        case DownloadManager.STATUS_PAUSED:
                        case DownloadManager.STATUS_FAILED:
                            // Only a failure unregisters the observer, while a pause leaves it
                            // registered so a later content change can start polling again; both
                            // show the same toast.
                            if (status==DownloadManager.STATUS_FAILED)
                                MyApplication.instance.getContentResolver().unregisterContentObserver(observer);
                            new ToastHelper(MyApplication.instance,"下载出错 请检查网络");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        activityRef =new SoftReference<>(activity);
        // On API 23 and above, a missing read or write permission triggers a request with code 400
        // and an early return, leaving downloadManager and observer unset and nothing enqueued.
        if (Build.VERSION.SDK_INT>=23) {
            boolean checkRead = (packageManager.checkPermission("android.permission.READ_EXTERNAL_STORAGE", activity.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            boolean checkWrite = (packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", activity.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (checkRead && checkWrite) {} else {
                String[] needed={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                activity.requestPermissions(needed,400);
                return;
            }
        }
        downloadManager=(DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The observer gets the same Handler, so its onChange runs on the main looper and its
        // messages come back here.
        observer = new DownloadProgressObserver(progressHandler.get());
        activity.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, observer);
        // This has to come after the observer is created, because startDownload stores the
        // enqueued id on it.
        startDownload(url,appName);
    }
    /**
     * 开始下载apk
     */
    private void startDownload(String url,String appName) {
        try {
            String name = appName+".apk";
            DownloadManager.Request request=new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(appName);
            request.setMimeType("application/vnd.android.package-archive");
            // An existing file with the same name is deleted first so the new download can be
            // saved under that exact name in the public Downloads folder.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
            if (file.exists()){
                file.delete();
            }
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE| DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            // Polling starts only once this id is stored on the observer; before that it stays -1
            // and each poll returns at once.
            observer.downloadId=downloadManager.enqueue(request);
            new ToastHelper(MyApplication.instance,"开始下载 下拉通知栏查看进度");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if BottomActivity.instance is null. Otherwise it runs chmod 644 on the Uri's
     * path without waiting for it to finish, then starts an ACTION_VIEW intent with the APK MIME
     * type in a new task, granting read permission on the Uri from API 24.
     */
    public static void installApk(Uri apkUri){
        if (BottomActivity.instance==null)
            return;;
        ProcessBuilder processBuilder;
        try {
            processBuilder=new ProcessBuilder(new String[]{ "chmod", "644", apkUri.getPath() });
            processBuilder.start();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24){
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri,"application/vnd.android.package-archive");
            }else{
                intent.setDataAndType(apkUri,"application/vnd.android.package-archive");
            }
            BottomActivity.instance.startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
