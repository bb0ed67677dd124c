/*
 * Works on the shared DownInfo records. stopDownload marks running downloads as paused and
 * unsubscribes them, and checkDownloadFiles restarts the paused ones through RetrofitManager, so
 * the two are called in that order as the screen leaves and returns. getDownloadSucList lists
 * finished records whose file still exists. copyFileAndOpen copies a file and hands it to
 * openFile, which builds a VIEW intent from shareUri and the MIME type of the file's extension.
 */
package com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.utils.retrofitUtils.RetrofitManager;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 下载文件的管理：暂停与继续下载、已下载文件、复制并打开文件
 */
public class OtherFilesUtils {

    /**
     * 继续被暂停的下载（页面回到前台时）
     */
    public static void checkDownloadFiles() {
        for (DownInfo downInfo : DownInfo.getAll()) {
            if (downInfo.state == DownInfo.STATE_PAUSE && downInfo.subscriber != null) {
                // An unsubscribed subscriber does not receive again, so renew() makes a new one
                // for the same page and URL; the record's listener, save path and type are passed
                // again.
                RetrofitManager.builderDownload(downInfo.listener, downInfo.url, downInfo.type)
                        .startBaseRetrofitRequestDownload(downInfo.url, downInfo.getSavePath(), downInfo.subscriber.renew(), downInfo.type);
            }
        }
    }

    /**
     * 暂停正在进行的下载（页面离开前台时），已下载的部分保留
     */
    public static void stopDownload() {
        for (DownInfo downInfo : DownInfo.getAll()) {
            if (downInfo.state == DownInfo.STATE_DOWN && downInfo.subscriber != null) {
                // Set before unsubscribing; only records in STATE_PAUSE that still hold a
                // subscriber are picked up again by checkDownloadFiles.
                downInfo.state = DownInfo.STATE_PAUSE;
                downInfo.subscriber.unsubscribe();
            }
        }
    }

    /**
     * 已下载完成的文件
     */
    public static ArrayList<File> getDownloadSucList() {
        ArrayList<File> files = new ArrayList<>();
        for (DownInfo downInfo : DownInfo.getAll()) {
            File file = new File(downInfo.getSavePath());
            // A finished record whose file has since been deleted is left out.
            if (downInfo.state == DownInfo.STATE_FINISH && file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * 把文件复制到目标路径，open为true时复制后打开
     */
    public static void copyFileAndOpen(String fromPath, String toPath, boolean open) {
        File from = new File(fromPath);
        File to = new File(toPath);
        // When both paths are the same, no copy is made, because opening a FileOutputStream on the
        // source would truncate it; the file is still opened if asked.
        if (!from.getAbsolutePath().equals(to.getAbsolutePath())) {
            // If the directories can't be created, the FileOutputStream below throws, and the copy
            // is logged and abandoned.
            to.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.e("OtherFilesUtils", "copy failed: " + fromPath + " -> " + toPath, e);
                // After a failed copy nothing is opened, and a partly written target may remain.
                return;
            }
        }
        if (open) {
            openFile(to);
        }
    }

    /**
     * 交给其他应用的文件地址：Android N起file地址会让本应用停止，所以用FileProvider的content地址
     */
    public static Uri shareUri(File file) {
        // The authority passed to FileProvider must match the provider declared for the app, or
        // getUriForFile throws.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(MyApplication.instance, "com.caltador.yuecai.file_provider", file) : Uri.fromFile(file);
    }

    /**
     * 用系统中能打开该类型的应用打开文件
     */
    public static void openFile(File file) {
        String name = file.getName();
        String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(shareUri(file), mimeType == null ? "*/*" : mimeType);
        // NEW_TASK is needed because the intent is started from the application object and not
        // from an activity; the read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            MyApplication.instance.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("OtherFilesUtils", "no app opens " + file, e);
        }
    }
}
