/*
 * Returns a new camera-photo file path named by the current millisecond, creating the folder if it
 * is missing. The file itself is not created.
 */
package com.test;

import android.os.Environment;

import java.io.File;

/**
 * 拍照图片的保存路径
 */
public class PhotoPathUtil {

    /**
     * 新照片的路径：外部存储 yuecaiZhaopin/photo 目录下以当前毫秒数命名的 jpg，目录不存在时先建好
     */
    public static String nextPhotoPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "yuecaiZhaopin/photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
