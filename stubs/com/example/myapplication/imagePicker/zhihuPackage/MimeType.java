package com.example.myapplication.imagePicker.zhihuPackage;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the media types of the photo-picker library this picker was built on (Matisse's
 * MimeType), which is not served on Maven Central. Only the members the app uses; toString gives
 * the type's MIME name, e.g. "image/gif".
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    public static boolean isGif(String mimeType) {
        return GIF.mimeTypeName.equals(mimeType);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
