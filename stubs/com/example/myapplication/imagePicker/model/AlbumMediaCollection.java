package com.example.myapplication.imagePicker.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.example.myapplication.imagePicker.bean.Album;
import com.example.myapplication.imagePicker.bean.Item;
import com.test.PickerSettings;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the album-media loader of the photo-picker library this picker was built on
 * (Matisse's AlbumMediaCollection), which is not served on Maven Central. Only the members the app
 * uses. load reads the media of one album (of all albums for the album of all media), newest
 * first: images, and videos too when PickerSettings.showVideo is set. The cursor has the columns
 * _id, mime_type, _size, duration, width and height that Item.fromCursor reads; with capture on,
 * the album of all media starts with the capture entry (id -1).
 */
public class AlbumMediaCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 2;
    private static final String ARGS_ALBUM = "args_album";
    private static final String ARGS_CAPTURE = "args_capture";
    private static final String[] COLUMNS = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE, "duration", "width", "height"};

    private WeakReference<Context> context;
    private LoaderManager loaderManager;
    private MediaLoadCallbacks callbacks;

    public void onCreate(FragmentActivity activity, MediaLoadCallbacks callbacks) {
        context = new WeakReference<Context>(activity);
        loaderManager = activity.getSupportLoaderManager();
        this.callbacks = callbacks;
    }

    /** index is the album's row in the album list; the album itself says which media to read. */
    public void load(int index, Album album, boolean capture) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, album);
        args.putBoolean(ARGS_CAPTURE, capture);
        loaderManager.restartLoader(LOADER_ID, args, this);
    }

    public void destroy() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(LOADER_ID);
        }
        callbacks = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Album album = args.getParcelable(ARGS_ALBUM);
        return new MediaCursorLoader(context.get(), album, args.getBoolean(ARGS_CAPTURE));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (callbacks != null && context.get() != null) {
            callbacks.onMediaLoaded(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (callbacks != null && context.get() != null) {
            callbacks.onMediaReset();
        }
    }

    public interface MediaLoadCallbacks {
        void onMediaLoaded(Cursor cursor);

        void onMediaReset();
    }

    private static class MediaCursorLoader extends CursorLoader {

        private final boolean withCapture;

        MediaCursorLoader(Context context, Album album, boolean capture) {
            super(context, MediaStore.Files.getContentUri("external"), COLUMNS,
                    selection(album), album.isAll() ? null : new String[]{album.getId()},
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            withCapture = capture && album.isAll();
        }

        private static String selection(Album album) {
            String types = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            if (PickerSettings.getInstance().showVideo) {
                types = "(" + types + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                        + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
            }
            String selection = types + " AND " + MediaStore.MediaColumns.SIZE + ">0";
            return album.isAll() ? selection : selection + " AND bucket_id=?";
        }

        @Override
        public Cursor loadInBackground() {
            Cursor media = super.loadInBackground();
            if (media == null) {
                media = new MatrixCursor(COLUMNS);
            }
            if (!withCapture) {
                return media;
            }
            MatrixCursor capture = new MatrixCursor(COLUMNS);
            capture.addRow(new Object[]{Item.ITEM_ID_CAPTURE, "", 0, 0, 0, 0});
            return new MergeCursor(new Cursor[]{capture, media});
        }
    }
}
