/*
 * Drives the full-screen image preview as it is opened from complaint details, showing two images
 * kept in the test backend's object storage. preview() starts the calling screen, stores two
 * objects with the same bytes, launches ImagePreviewActivity with a mode number and builds it.
 * page() waits for the current page's fragment to have a file and a ready image view. longPress,
 * choose and find then imitate a held finger and taps in the dialog fragments that open. One test
 * saves the image to the gallery and then rebuilds the screen with the menu open; the other
 * removes the second photo, so the returned list keeps only the first.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.caltador.yuecai.ui.activity.ComplaintDetailsActivity;
import com.example.myapplication.imagePicker.bean.Item;
import com.example.myapplication.imagePicker.preview.ImagePreviewActivity;
import com.example.myapplication.imagePicker.preview.PreviewItemFragment;
import com.example.myapplication.util.dialog.BasePowfullDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes images as the device does (the legacy mode reports no MIME type)
public class PreviewTest extends AppTest {

    /**
     * These bytes are what the save test expects: the saved file's length must equal PNG.length.
     */
    static final byte[] PNG = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /** The complaint's photos, as the row's tap hands them over: images in the object storage. */
    private static ImagePreviewActivity preview(int type) {
        // A real ComplaintDetailsActivity launches the preview, so the preview has a screen to
        // return its result to and AppHarness.open has a started intent to build.
        ComplaintDetailsActivity caller = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), ComplaintDetailsActivity.class));
        ArrayList<Item> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Item item = new Item("image");
            // Each storeObject call returns the URL the preview loads; the keys differ only by
            // index, so photo0 and photo1 hold equal bytes and are told apart by URL, as the
            // remove test checks.
            item.setUrl(AppHarness.backend().storeObject("release-bucket/complaint/photo" + i + ".png", PNG));
            items.add(item);
        }
        // Starts at page 0; the save test passes mode 0xFF01 and uses the save entry, and the
        // remove test passes 0xFF02 and uses the remove entry.
        ImagePreviewActivity.launch(caller, items, 0, type);
        ImagePreviewActivity preview = AppHarness.open(caller);
        preview.onWindowFocusChanged(true); // Android gives the new window the focus
        return preview;
    }

    private static PreviewItemFragment page(ImagePreviewActivity preview) {
        // The wait needs three things: at least one page, a non-null getFile() on the current
        // page's fragment, and an image view that reports isReady. Only then does a long press
        // land on a loaded image.
        AppHarness.await(() -> preview.pagerAdapter.getCount() > 0 && ((PreviewItemFragment) preview.pagerAdapter.getItem(preview.currentPosition)).getFile() != null
                && ((PreviewItemFragment) preview.pagerAdapter.getItem(preview.currentPosition)).imageView.isReady());
        return (PreviewItemFragment) preview.pagerAdapter.getItem(preview.currentPosition);
    }

    /** The user's finger held on the picture. */
    private static void longPress(View view) {
        // Down and up share the down time t; idling the main looper for 1000 ms between them lets
        // the system long-press delay pass before the finger lifts, as it does for a real held
        // finger.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Taps the row with this text of the dialog that shows the other text. */
    private static void choose(ImagePreviewActivity preview, String dialog, String text) {
        // The dialog appears through a fragment transaction, so its row may not exist yet; once
        // the wait passes, find runs again to get the view to click.
        AppHarness.await(() -> find(preview, dialog, text) != null);
        find(preview, dialog, text).performClick();
    }

    /**
     * Only a visible fragment whose view contains the dialog text is searched. Among that
     * fragment's views with the wanted text, it returns the nearest clickable ancestor of a
     * tv_item view whose text equals the wanted text exactly.
     */
    private static View find(ImagePreviewActivity preview, String dialog, String text) {
        for (Fragment f : preview.getSupportFragmentManager().getFragments()) {
            ArrayList<View> in = new ArrayList<>();
            if (f.getView() != null && f.isVisible()) {
                // FIND_VIEWS_WITH_TEXT matches substrings and ignores case, which is why the exact
                // equality check below is needed.
                f.getView().findViewsWithText(in, dialog, View.FIND_VIEWS_WITH_TEXT);
            }
            if (!in.isEmpty()) {
                ArrayList<View> hits = new ArrayList<>();
                f.getView().findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
                for (View hit : hits) {
                    View row = hit;
                    // Climbs from the text view to the first ancestor with a click listener,
                    // stopping at the top of the view tree.
                    while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                        row = (View) row.getParent();
                    }
                    // When the dialog text and the row text are the same, the row marks its own
                    // dialog. In the remove test, the confirmation dialog is found by its
                    // question, so the remove row of the long-press menu is not picked in its
                    // place.
                    if (text.equals(((TextView) hit).getText().toString()) && hit.getId() == R.id.tv_item) {
                        return row;
                    }
                }
            }
        }
        // Null when no visible fragment matches; choose keeps waiting in that case.
        return null;
    }

    @Test
    public void longPressSavesTheImageToTheGallery() {
        // Write permission is granted before the menu's save is tapped, so the save can write to
        // DCIM.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs(); // the device's camera folder
        ImagePreviewActivity preview = preview(0xFF01);
        // page() is called first, so the long press reaches an image that has finished loading.
        longPress(page(preview).imageView);
        choose(preview, "保存到相册", "保存到相册");
        // copied to DCIM and handed to the media scanner (which Robolectric does not run)
        AppHarness.await(() -> !org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        // Only one save has taken place, so the first recorded path is this image.
        String saved = org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        // The path is also the failure message. It must lie under external storage's DCIM folder
        // and keep the stored object's .png ending.
        assertTrue(saved, saved.startsWith(Environment.getExternalStorageDirectory().getPath() + "/DCIM/") && saved.endsWith(".png"));
        // A length equal to PNG's shows the image bytes were copied whole.
        assertEquals(PNG.length, new File(saved).length());
        // the screen is rotated with the menu open: the menu that comes back has lost its rows, so it closes
        longPress(page(preview).imageView);
        AppHarness.await(() -> find(preview, "保存到相册", "保存到相册") != null);
        // The state is saved while the menu fragment is open, so the bundle holds that fragment
        // for the rebuilt screen to restore.
        android.os.Bundle state = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(preview, state);
        // setup(state) takes a new instance through creation to resumed with the saved bundle, as
        // a restart after rotation does; the same intent brings the same items and mode.
        ImagePreviewActivity rotated = Robolectric.buildActivity(ImagePreviewActivity.class, preview.getIntent()).setup(state).get();
        // Runs the pending main-thread work, so a restored dialog that closes itself has done so
        // before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : rotated.getSupportFragmentManager().getFragments()) {
            // No fragment of the rebuilt screen may be a BasePowfullDialog.
            assertFalse(f instanceof BasePowfullDialog);
        }
    }

    @Test
    public void swipeThenRemoveReturnsTheReducedList() {
        ImagePreviewActivity preview = preview(0xFF02);
        // Both stored photos must be in the pager before it can move to index 1.
        AppHarness.await(() -> preview.pagerAdapter.getCount() == 2);
        ((ViewPager) preview.findViewById(R.id.pager)).setCurrentItem(1, false); // the user swipes to the second photo
        // Moving the pager updates currentPosition, which page() uses to choose the fragment to
        // press.
        assertEquals(1, preview.currentPosition);
        longPress(page(preview).imageView);
        // The first choice taps remove in the long-press menu. The second finds the confirmation
        // dialog by its question and taps that dialog's remove.
        choose(preview, "移除", "移除");
        choose(preview, "确认移除吗？", "移除");
        AppHarness.await(() -> preview.pagerAdapter.getCount() == 1);
        // Back finishes the preview with the reduced list, and the shadow keeps the result intent
        // so it can be read.
        preview.onBackPressed();
        ArrayList<Item> left = shadowOf(preview).getResultIntent().getParcelableArrayListExtra("extra_result_selection_item");
        assertEquals(1, left.size());
        // photo1 was removed, so the item left is photo0.
        assertTrue(left.get(0).getUrl().endsWith("/photo0.png"));
    }
}
