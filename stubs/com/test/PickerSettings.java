package com.test;

import com.example.myapplication.imagePicker.zhihuPackage.MimeType;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the shared settings of the photo-picker library this picker was built on
 * (Matisse's SelectionSpec), which is not served on Maven Central. Only the settings the app sets
 * or reads. getCleanInstance starts over from the defaults; getInstance returns the current ones.
 */
public final class PickerSettings {

    /** Types that may be picked. */
    public Set<MimeType> mimeTypeSet = EnumSet.allOf(MimeType.class);
    /** Whether the album of all media starts with a capture entry. */
    public boolean capture;
    public CaptureStrategy captureStrategy;
    /** How many items may be picked. */
    public int maxCount = 1;
    public ImageEngine imageLoader = new ImageEngine();
    /** Whether picked items show their number; otherwise only a check mark. */
    public boolean countable;
    /** Grid thumbnails are loaded at this fraction of the cell size. */
    public float thumbnailScale = 0.5f;
    public boolean filterVideo;
    /** Largest file that may be picked, in bytes; 0 for no limit. */
    public long maxFileSize;
    /** Whether the grid lists videos besides images. */
    public boolean showVideo;
    public boolean autoPlayVideo;
    /** Whether the original-size option is offered. */
    public boolean originalEnable;

    private static PickerSettings instance = new PickerSettings();

    public PickerSettings() {
    }

    /** Back to the defaults. */
    public void reset() {
        mimeTypeSet = EnumSet.allOf(MimeType.class);
        capture = false;
        captureStrategy = null;
        maxCount = 1;
        imageLoader = new ImageEngine();
        countable = false;
        thumbnailScale = 0.5f;
        filterVideo = false;
        maxFileSize = 0;
        showVideo = false;
        autoPlayVideo = false;
        originalEnable = false;
    }

    public static PickerSettings getInstance() {
        return instance;
    }

    public static PickerSettings getCleanInstance() {
        instance = new PickerSettings();
        return instance;
    }
}
