package com.test;

/**
 * Stand-in for the capture settings of the photo-picker library this picker was built on
 * (Matisse's CaptureStrategy), which is not served on Maven Central: whether a photo taken from
 * the picker is public, and the directory it is saved in.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String directory) {
        this.isPublic = isPublic;
        this.directory = directory;
    }
}
