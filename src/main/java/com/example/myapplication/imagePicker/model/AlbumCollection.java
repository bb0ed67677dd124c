/*
 * Wraps one LoaderManager loader that turns the image table into an album cursor. init must come
 * before loadAlbums; the callbacks then get the cursor on load and a reset notice when it is
 * released. currentSelection is only an index kept for the caller, carried across recreation by
 * saveState and restoreState. destroy drops the loader and the callbacks, and results are also
 * dropped once the weakly held activity is gone.
 */
package com.example.myapplication.imagePicker.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the albums (folders) that hold images and remembers which one is chosen.
 * The album cursor has the columns _id, bucket_id, bucket_display_name, _data (the newest image,
 * used as cover) and count. Its first row is the album of all images, with bucket_id "-1" and
 * the cover and count of all of them; the folders follow, newest first.
 */
public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 1;
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";

    private WeakReference<Context> context;
    private LoaderManager loaderManager;
    private AlbumLoadCallbacks callbacks;
    private int currentSelection;

    public void init(FragmentActivity activity, AlbumLoadCallbacks callbacks) {
        context = new WeakReference<Context>(activity);
        loaderManager = activity.getSupportLoaderManager();
        this.callbacks = callbacks;
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // A bundle without the key gives 0, the row of all images.
        currentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
    }

    public void saveState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, currentSelection);
    }

    public void loadAlbums() {
        // initLoader reuses an existing loader with this id, so a second call, or one after
        // recreation, delivers the loaded cursor instead of starting a new query.
        loaderManager.initLoader(LOADER_ID, null, this);
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    public void setCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }

    public void destroy() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(LOADER_ID);
        }
        // After destroy, a late onLoadFinished or onLoaderReset is ignored because callbacks is
        // null.
        callbacks = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new AlbumCursorLoader(context.get());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (callbacks != null && context.get() != null) {
            callbacks.onAlbumLoaded(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (callbacks != null && context.get() != null) {
            callbacks.onAlbumReset();
        }
    }

    public interface AlbumLoadCallbacks {
        void onAlbumLoaded(Cursor cursor);

        void onAlbumReset();
    }

    /**
     * Reads every image once, newest first, and counts them per folder.
     */
    private static class AlbumCursorLoader extends CursorLoader {

        private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, "bucket_id", "bucket_display_name",
                MediaStore.MediaColumns.DATA, "count"};

        AlbumCursorLoader(Context context) {
            // Queries only files with a size above zero, newest added first, so the first row met
            // for each folder is that folder's newest image.
            super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns._ID, "bucket_id", "bucket_display_name", MediaStore.MediaColumns.DATA},
                    MediaStore.MediaColumns.SIZE + ">0", null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        }

        @Override
        public Cursor loadInBackground() {
            // The parent runs the media query on the loader's background thread; the rows are then
            // regrouped below.
            Cursor images = super.loadInBackground();
            MatrixCursor albums = new MatrixCursor(COLUMNS);
            Map<String, Object[]> folders = new LinkedHashMap<>();
            int total = 0;
            String allCover = "";
            // A null cursor still yields a result: just the All row, with cover "" and count 0.
            if (images != null) {
                try {
                    while (images.moveToNext()) {
                        long id = images.getLong(0);
                        String bucketId = images.getString(1);
                        String path = images.getString(3);
                        // Rows are newest first, so the very first image becomes the cover of the
                        // All row.
                        if (total == 0) {
                            allCover = path;
                        }
                        total++;
                        // LinkedHashMap keeps folders in the order of their first image, which is
                        // the order of each folder's newest image.
                        Object[] folder = folders.get(bucketId);
                        if (folder == null) {
                            // A new folder row takes the first image's id and path as its id and
                            // cover, with count 1; the display name is read only here.
                            folders.put(bucketId, new Object[]{id, bucketId, images.getString(2), path, 1});
                        } else {
                            // Example: three images in bucket A, newest first, take A's count from
                            // 1 to 2 to 3.
                            folder[4] = (Integer) folder[4] + 1;
                        }
                    }
                } finally {
                    // The source cursor is closed here; only the MatrixCursor built from it is
                    // returned.
                    images.close();
                }
            }
            // Example: 5 images in two folders give an All row with count 5, followed by the two
            // folder rows.
            albums.addRow(new Object[]{-1L, "-1", "All", allCover, total});
            for (Object[] folder : folders.values()) {
                albums.addRow(folder);
            }
            return albums;
        }
    }
}
