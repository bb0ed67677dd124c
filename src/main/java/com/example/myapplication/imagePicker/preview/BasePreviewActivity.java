/*
 * Sets up the pager, the check box and the back button, and loads the selection into
 * SelectionManager from the saved state or the launching intent. Each page change refreshes the
 * check box for the item on that page. A tap on the box removes the item, or adds it once
 * checkError allows it. The back button, the system back key and onReady all end in onBackPressed,
 * which returns the selection bundle and the original-size flag with RESULT_OK.
 */
package com.example.myapplication.imagePicker.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myapplication.R;
import com.example.myapplication.imagePicker.bean.Item;
import com.test.ItemView;
import com.test.PickerSettings;
import com.test.ReadyListener;
import com.test.SelectionManager;

import java.util.Locale;

/**
 * Full-screen pager over picker items with a check box for the shown item. Leaving the screen
 * returns the selection ("extra_result_bundle") and the original-size choice ("checkState") to the
 * picker. Subclasses fill the pager.
 */
public class BasePreviewActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, PreviewPagerAdapter.PrimaryItemListener, ReadyListener {

    protected final SelectionManager selectedCollection = new SelectionManager(this);
    protected PickerSettings spec;
    protected PreviewViewPager viewPager;
    protected PreviewPagerAdapter adapter;
    protected TextView checkView;
    /**
     * Stays -1 until a page is selected; onPrimaryItemSelected only acts while it is -1.
     */
    protected int currentPosition = -1;
    protected boolean originalChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);
        spec = PickerSettings.getInstance();
        // Runs before the views exist; it only fills SelectionManager and the original-size flag.
        readSelectionFromIntent(savedInstanceState);

        viewPager = findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(this);
        adapter = new PreviewPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        checkView = findViewById(R.id.check_view);
        checkView.setOnClickListener(v -> onCheckClick());
        findViewById(R.id.button_back).setOnClickListener(v -> onBackPressed());
    }

    /**
     * The selection and the original-size choice: from the saved state, else from the intent.
     */
    protected void readSelectionFromIntent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            selectedCollection.restoreState(getIntent().getBundleExtra("extra_default_bundle"));
            originalChecked = getIntent().getBooleanExtra("checkState", false);
        } else {
            selectedCollection.restoreState(savedInstanceState);
            originalChecked = savedInstanceState.getBoolean("checkState");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        selectedCollection.saveState(outState);
        // The saved state uses the same "checkState" key that readSelectionFromIntent reads back
        // on recreation.
        outState.putBoolean("checkState", originalChecked);
        super.onSaveInstanceState(outState);
    }

    /** A tap on the picture closes the preview, as in ImagePreviewActivity. */
    @Override
    public void onReady() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // Sent even when nothing changed, so the picker always gets the current selection,
        // including after a plain back.
        result.putExtra("extra_result_bundle", selectedCollection.getDataBundle());
        result.putExtra("checkState", originalChecked);
        // setResult must come before super.onBackPressed, which finishes the activity and delivers
        // the result.
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }

    private void onCheckClick() {
        // With no pages yet, for example while the album is still loading, there is no item to
        // toggle.
        if (adapter.getCount() == 0) {
            return;
        }
        Item item = adapter.getItemAt(viewPager.getCurrentItem());
        if (selectedCollection.isSelected(item)) {
            selectedCollection.remove(item);
        } else {
            // the same rule as the grid: checkError tells why an item may not be added
            ItemView error = selectedCollection.checkError(item);
            if (error != null) {
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            selectedCollection.add(item);
        }
        updateCheckView(item);
    }

    protected void updateCheckView(Item item) {
        if (spec.countable) {
            // Numbered mode: the box shows the item's number from indexOf and counts as checked
            // only when that number is above 0; otherwise it is empty and unchecked.
            int number = selectedCollection.indexOf(item);
            boolean checked = number > 0;
            checkView.setText(checked ? String.valueOf(number) : "");
            checkView.setSelected(checked);
        } else {
            checkView.setText("");
            // Plain mode shows no number, only the checked state.
            checkView.setSelected(selectedCollection.isSelected(item));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        updateCheckView(adapter.getItemAt(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPrimaryItemSelected(int position) {
        // ViewPager does not call onPageSelected for the first page it shows, so the adapter's
        // first primary item stands in for it, once, while currentPosition is still -1 and the
        // position is within the adapter.
        if (currentPosition == -1 && adapter.getCount() > position) {
            onPageSelected(position);
        }
    }

    /**
     * A byte count as text, e.g. 2000000 gives "1.9M" and 500000 gives "488K".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024 * 1024) {
            // Below 1 MB the size is shown in kilobytes rounded up: 0 gives 0K, 1 gives 1K, 1024
            // gives 1K and 1025 gives 2K.
            return (bytes + 1023) / 1024 + "K";
        }
        // From 1048576 bytes up the size is shown in megabytes with one decimal; 1048576 gives
        // 1.0M.
        return String.format(Locale.CHINA, "%.1fM", bytes / 1024.0 / 1024.0);
    }
}
