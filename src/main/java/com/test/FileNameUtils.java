/*
 * Splits a path or URL into name and extension by its last '/' and last '.', and joins the two
 * into a download target under external storage.
 */
package com.test;

import android.os.Environment;

/**
 * 从文件路径或下载地址取文件名、扩展名、本地保存路径
 */
public class FileNameUtils {

    /**
     * 最后一个 '/' 与最后一个 '.' 之间的文字，如 "http://a/b/cv.pdf" 得 "cv"；缺少其一时返回 null
     */
    public static String getFileName(String path) {
        int start = path.lastIndexOf("/");
        int end = path.lastIndexOf(".");
        // The check end > start rejects a dot that sits only in a directory name; for example,
        // "a.b/cv" gives null.
        if (start != -1 && end > start) {
            return path.substring(start + 1, end);
        }
        return null;
    }

    /**
     * 最后一个 '.' 之后的文字，如 "cv.pdf" 得 "pdf"；没有扩展名时返回 ""
     */
    public static String getExtension(String path) {
        int i = path.lastIndexOf('.');
        // The extra checks reject a dot inside a directory or at the very end, so "cv." gives "".
        if (i > -1 && i > path.lastIndexOf('/') && i < path.length() - 1) {
            return path.substring(i + 1);
        }
        return "";
    }

    /**
     * 下载文件的本地保存路径：外部存储 yuecaiZhaopin 目录下的 "文件名.扩展名"
     */
    public static String getSavePath(String url) {
        return Environment.getExternalStorageDirectory() + "/yuecaiZhaopin/" + getFileName(url) + "." + getExtension(url);
    }
}
