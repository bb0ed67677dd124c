/*
 * Reads a file's length and divides it by 1024 once per unit step; for example, 1536 bytes with
 * unit 2 gives 1.5.
 */
package com.test;

import java.io.File;

/**
 * 文件大小工具
 */
public class FileUtil {

    /**
     * 文件大小，unit: 1 = B，2 = KB，3 = MB，4 = GB；保留两位小数，文件不存在时为 0
     */
    public static double getFileSize(String path, int unit) {
        File file = new File(path);
        double size = file.isFile() ? file.length() : 0;
        for (int i = 1; i < unit; i++) {
            size /= 1024;
        }
        return Math.round(size * 100) / 100.0;
    }
}
