package com.example.myapplication.imagePicker.preview;

import java.io.File;

/**
 * What the preview loads for one image from the Glide disk cache.
 */
public class GlideCacheUtil {

    /**
     * A cached file to show, the scale that fits it to the view, and whether it is the full image
     * (false for a thumbnail).
     */
    public static class LoadImgBean {
        public File cacheFile;
        public float scale;
        public boolean isRealImage;
    }
}
