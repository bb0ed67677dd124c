/*
 * Encodes a bitmap as PNG into an in-memory buffer and returns the bytes; PNG is lossless, so the
 * quality value is ignored.
 */
package com.test;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class ImageUtil {

    /**
     * 把图片压成 PNG 字节（分享缩略图用）
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }
}
