package com.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the image compression library this code was written against (a Luban-style
 * builder: with, load, level, listener, start), which is not served on Maven Central. Only the
 * members the app calls. start() tells the listener onStart, then on a background thread decodes
 * the image scaled down by a power of two until its longer side fits the level's limit, writes it
 * as a JPEG into the app's cache directory and hands that file to onSuccess (or the failure to
 * onError) on the main thread.
 */
public class ImageCompressor {

    private final Context context;
    private File file;
    private int level = 3;
    private CompressListener listener;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(File file) {
        this.file = file;
        return this;
    }

    /** 1 keeps the most detail (longer side up to 2560 px, quality 90), 2 up to 1920 px at 75, 3 up to 1280 px at 60. */
    public ImageCompressor setLevel(int level) {
        this.level = level;
        return this;
    }

    public ImageCompressor setListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try {
                File out = compress();
                main.post(() -> listener.onSuccess(out));
            } catch (Throwable e) {
                main.post(() -> listener.onError(e));
            }
        }, "ImageCompressor").start();
    }

    private File compress() throws IOException {
        int maxSide = level <= 1 ? 2560 : level == 2 ? 1920 : 1280;
        int quality = level <= 1 ? 90 : level == 2 ? 75 : 60;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + file);
        }
        File out = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                throw new IOException("cannot encode: " + file);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
