/*
 * Drives the image picker opened from the complaint form, against a gallery served by an in-memory
 * content provider. Gallery keeps one SQLite files table with MediaStore column names, and
 * takePhoto writes bytes under DCIM/Camera and inserts a matching row, so the picker's queries see
 * both photos. The test logs a user in, grants storage and camera permissions, and opens the
 * picker from the complaint screen. It then checks the empty-preview toast, the size-limit
 * refusal, the selection count, the preview launch, the returned and uploaded photo, and the
 * checkState sent when the picker reopens. cell blocks until the grid has bound a holder at the
 * wanted position, because the adapter fills only after the gallery is queried.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.AddCreditActivity;
import com.example.myapplication.imagePicker.preview.SelectedPreviewActivity;
import com.example.myapplication.imagePicker.zhiMyDiyPackage.PickerPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

public class PickerTest extends AppTest {

    /** The device's gallery: MediaStore's files table, answered as the media provider answers. */
    public static class Gallery extends ContentProvider {
        /**
         * Created in onCreate and held for the provider's lifetime, so rows inserted through this
         * instance are the rows its queries return.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path opens an in-memory database, so each test's gallery starts empty.
            db = SQLiteDatabase.create(null);
            // Column names follow MediaStore's files columns, so the picker's projections and
            // selections run unchanged; takePhoto fills every column except duration.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, bucket_display_name TEXT,"
                    + " mime_type TEXT, _size INTEGER, duration INTEGER, width INTEGER, height INTEGER, media_type INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String last = uri.getLastPathSegment();
            // A URI ending in digits, such as the one insert returns (…/media/2), reads a single
            // row: its id replaces the caller's selection, while args are still passed on.
            if (last.matches("\\d+")) {
                selection = "_id=" + last;
            }
            // Any other URI reads the whole table with the caller's projection, selection and
            // order, because the path before the last segment is ignored.
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes report zero rows and change nothing, so both photos stay in the gallery for
            // the whole test.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A photo the camera saved: the file and its MediaStore row. */
    private static void takePhoto(Gallery gallery, String name, String mime, long size, byte[] bytes, long taken) throws IOException {
        // The parent DCIM/Camera folder may not exist before the first photo, hence the mkdirs;
        // its result is not checked.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // _size is the size argument, not the file's length, so a row can claim to be larger than
        // its bytes: big.jpg claims 21 MB while holding the same few bytes as small.png.
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        // Both photos share one bucket id and name, so they land in the same album.
        row.put("bucket_id", "1001");
        row.put("bucket_display_name", "Camera");
        row.put("mime_type", mime);
        row.put("_size", size);
        row.put("width", 1);
        row.put("height", 1);
        row.put("media_type", 1);
        // date_added sets the order: with newest first, 2000 puts small.png at grid position 0 and
        // big.jpg (1000) at position 1.
        row.put("date_added", taken);
        gallery.insert(Uri.parse("content://media/external/images/media"), row);
    }

    /**
     * A holder exists only for a row that has been laid out, so the wait requires an adapter, more
     * than position items and a bound holder before the holder is returned.
     */
    private static RecyclerView.ViewHolder cell(PickerPhotoActivity picker, int position) {
        RecyclerView grid = picker.findViewById(R.id.recyclerview);
        AppHarness.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > position
                && grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pickedPhotoIsReturnedToTheComplaintAndUploaded() throws IOException {
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, "media");
        // The same decoded bytes are written for both photos.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        // 21 * 1024 * 1024 = 22,020,096 bytes, which is over the 20 MB limit the later check
        // expects.
        takePhoto(gallery, "big.jpg", "image/jpeg", 21L * 1024 * 1024, png, 1000);
        takePhoto(gallery, "small.png", "image/png", png.length, png, 2000);
        // The complaint screen uploads as this user, so the login comes before the screen starts.
        UserData.getInstance().login(AppHarness.registerAndLogin("13800020011", "secret1"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AddCreditActivity complaint = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), AddCreditActivity.class));
        complaint.findViewById(R.id.company_wx_ll).performClick();
        PickerPhotoActivity picker = AppHarness.open(complaint);
        assertEquals("9", ((TextView) picker.findViewById(R.id.tv_total_count)).getText().toString());

        // a preview with nothing picked
        picker.findViewById(R.id.tv_preview).performClick();
        // The toast reads "please select a picture first".
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        // newest first: small.png, then big.jpg (over 20MB)
        cell(picker, 1).itemView.findViewById(R.id.rl_check_btn).performClick();
        assertEquals("文件大小超过限制", ShadowToast.getTextOfLatestToast());
        // Position 0 is small.png, which is within the limit, so the selected count becomes 1.
        cell(picker, 0).itemView.findViewById(R.id.rl_check_btn).performClick();
        assertEquals("1", ((TextView) picker.findViewById(R.id.tv_select_count)).getText().toString());

        picker.findViewById(R.id.tv_preview).performClick();
        // The preview tap must start the selected-preview screen; starting it shows the one picked
        // photo.
        Intent preview = AppHarness.nextStarted(picker);
        assertEquals(SelectedPreviewActivity.class.getName(), preview.getComponent().getClassName());
        AppHarness.start(preview);

        assertFalse(picker.findViewById(R.id.iv_is_original).isShown()); // original size is not enabled
        // Commit finishes the picker, and deliverResult hands the picker's result to the complaint
        // screen, which starts the upload.
        picker.findViewById(R.id.ll_commit).performClick();
        AppHarness.deliverResult(complaint, picker);
        // the complaint screen uploads the picked photo to the storage
        AppHarness.await(() -> "已上传".equals(((TextView) complaint.findViewById(R.id.wx_name)).getText().toString()));
        AppHarness.await(() -> complaint.selectedImages.size() == 1); // the upload's URL comes after its progress
        // the picker opens again with the original-size choice kept
        complaint.findViewById(R.id.company_wx_ll).performClick();
        // The default of true means this passes only when checkState is actually sent, and sent as
        // false.
        assertFalse(AppHarness.nextStarted(complaint).getBooleanExtra("checkState", true));
        // The stored entry ends in .png, so the photo uploaded is small.png and not the refused
        // big.jpg.
        assertTrue(complaint.selectedImages.get(0).toString().endsWith(".png"));
    }
}
